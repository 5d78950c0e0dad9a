/*
 * Shows a cancelable loading dialog with a spinning image and a message line, using its own layout
 * in place of AlertDialog content. The message is kept in a field so it can be set before the
 * views exist. onCreate runs on the first show, builds the views and applies the field, and after
 * that updateMessage writes to the view directly. onStart loads and starts the animation each time
 * the dialog becomes visible.
 */
package com.om.sdtl.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.om.sdtl.R;

public class LoadingDialog extends AlertDialog {
    Context context;
    private TextView infoText;
    private ImageView loadingImage;
    /**
     * Read only in onCreate, so hideInfo must be called before the first show to hide the message
     * line.
     */
    private boolean infoVisible = true;
    private ProgressBar progressBar;
    private String message = "合成中...";


    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context = context;
    }

    public LoadingDialog(@NonNull Context context, String msg) {
        super(context, R.style.Loading_Layout);
        this.context = context;
        message = msg;
    }

    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void reset() {
    }

    /**
     * Before the first show, infoText is null, so onCreate shows msg from the kept message. Also
     * shows the dialog if it is hidden.
     */
    public void updateMessage(String msg) {
        message = msg;
        if (infoText != null) {
            infoText.setText(msg);
        }
        if (!this.isShowing()) {
            this.show();
        }
    }

    public void hideInfo() {
        infoVisible = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the dialog cancelable on first show, overriding any setCancelable(false) made
        // before then.
        this.setCancelable(true);

        Window win = getWindow();
        if (win != null) {
            win.setContentView(R.layout.dialog_loading);
            infoText = win.findViewById(R.id.txt_info);
            loadingImage = win.findViewById(R.id.imageView);
            if (!infoVisible) {
                infoText.setVisibility(View.GONE);
            }
            infoText.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh animation is loaded on each start; loadingImage is bound in onCreate, which the
        // framework runs before the first onStart.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        anim.start();
        loadingImage.startAnimation(anim);
    }




}
