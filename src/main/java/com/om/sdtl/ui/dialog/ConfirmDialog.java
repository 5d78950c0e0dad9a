/*
 * Shows a confirm dialog with an optional title, message and up to two buttons. The builder-style
 * setters only store text, listeners and styling in fields. onCreate reads those fields once, when
 * the dialog is first created, and applies them to the inflated layout, so the setters must be
 * called before the dialog is shown. Each button runs its listener, if one is set, and then always
 * dismisses the dialog.
 */
package com.om.sdtl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.om.sdtl.R;
import com.om.sdtl.utils.Utils;

public class ConfirmDialog extends Dialog {

    /**
     * Applied to the message container, and only when the message is non-empty.
     */
    int gravity = Gravity.CENTER;
    private CharSequence message;
    private CharSequence title;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private View divider;
    private Context context;
    private TextView titleView;
    private RelativeLayout titleLayout;
    RelativeLayout messageLayout;
    /**
     * Drawable resource id for the positive button; 0 means no background resource.
     */
    int positiveBgRes;
    /**
     * Color resource id, not an ARGB value, because onCreate passes it to ContextCompat.getColor;
     * 0 selects R.color.theme_color.
     */
    int positiveTextColor;
    /**
     * Set only by setPositiveButton; while it is false, onCreate hides the positive button and the
     * divider.
     */
    private boolean showPositive;
    private boolean showNegative;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Marks the negative button as wanted, but onCreate still hides it when the text is null or
     * empty.
     */
    public ConfirmDialog setNegativeButton(CharSequence text, View.OnClickListener onClickListener) {
        this.showNegative = true;
        this.negativeText = text;
        this.negativeListener = onClickListener;
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);

        // The window width is the value from Utils.getScreenW less 30, with no dip conversion
        // applied, and the height wraps its content.
        getWindow().setLayout(Utils.getScreenW(context) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout = findViewById(R.id.titleLayout);
        messageLayout = findViewById(R.id.msgLayout);
        titleView = findViewById(R.id.title);
        // With no title, the title row is hidden and the message block gets 30dp top and bottom
        // margins. The cast requires the message layout's parent to be a LinearLayout.
        if (title != null && !TextUtils.isEmpty(title.toString())) {
            titleView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            par.width = LinearLayout.LayoutParams.MATCH_PARENT;
            par.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            par.topMargin = Utils.dip2px(context, 30);
            par.bottomMargin = Utils.dip2px(context, 30);
            messageLayout.setLayoutParams(par);
        }

        messageView = findViewById(R.id.message);
        if (message != null && !TextUtils.isEmpty(message.toString())) {
            messageLayout.setGravity(gravity);
            messageView.setText(message);
        } else {
            messageLayout.setVisibility(View.GONE);
        }

        divider = findViewById(R.id.line);

        negativeButton = findViewById(R.id.negative);
        // The divider sits between the two buttons. It ends up visible only when the negative text
        // is non-empty and both showPositive and showNegative are true, because the checks at the
        // end of onCreate hide it again.
        if (negativeText != null && !TextUtils.isEmpty(negativeText.toString())) {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);

        } else {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }

                dismiss();
            }
        });

        positiveButton = findViewById(R.id.positive);
        // When positiveBgRes is 0, passing 0 to setBackgroundResource removes the button's
        // background.
        positiveButton.setBackgroundResource(positiveBgRes != 0 ? positiveBgRes : 0);
        positiveButton.setTextColor(ContextCompat.getColor(this.context, positiveTextColor != 0 ? positiveTextColor : R.color.theme_color));
        // If no text was set, the button shows an empty string rather than null.
        positiveButton.setText(positiveText== null ? "" : positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                dismiss();
            }
        });
        if (!showPositive) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (!showNegative) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Pass 0 for btnBgId or textColor to get no background or the theme color. textColor must be a
     * color resource id.
     */
    public ConfirmDialog setPositiveButton(CharSequence text, int btnBgId, int textColor, View.OnClickListener onClickListener) {
        this.showPositive = true;
        this.positiveText = text;
        positiveBgRes = btnBgId;
        positiveTextColor = textColor;
        positiveListener = onClickListener;
        return this;
    }
}
