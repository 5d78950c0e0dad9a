/*
 * A base Activity whose onCreate sets the subclass's layout, binds views with ButterKnife, and
 * then calls initView, in that order. It lazily keeps one LoadingDialog that can be shown or
 * dismissed from any thread, and onDestroy dismisses it before unbinding the views.
 */
package com.om.sdtl.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.R;
import com.om.sdtl.ui.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: shows its layout, binds its views, then runs initView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, which looks up views in it, and initView runs last
        // so the bound fields are already filled.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the window is destroyed avoids a leaked-window error.
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Shows the loading dialog with a message; callable from any thread.
     */
    public void showLoading(String msg) {
        runOnUiThread(() -> {
            // A finishing activity can no longer attach a dialog, so the call is dropped.
            if (isFinishing()) return;
            // Only one dialog is created per activity; later calls just replace its message.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, msg);
            } else {
                loadingDialog.updateMessage(msg);
            }
            loadingDialog.showIfHidden();
        });
    }

    public void dismissLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismissIfShowing();
            }
        });
    }

    public void setTitleText(String title) {
        // Layouts without this view are skipped silently, so a missing title never throws.
        TextView titleTv = findViewById(R.id.m_title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * The title bar's back arrow goes back.
     */
    public void initBackButton() {
        View back = findViewById(R.id.m_back_iv);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    public void showToast(int resId) {
        ToastUtil.show(this, getString(resId));
    }

    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }
}
