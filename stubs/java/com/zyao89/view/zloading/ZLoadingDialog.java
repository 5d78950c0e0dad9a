// Stand-in for ZLoading's loading dialog: a plain Dialog holding a spinner and a hint text, built
// in code, set up by the same chained setters. setOnClickListener has no counterpart in the
// library; it stands for the click hook ProgressHelper sets on the dialog's content.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Dialog dialog;
    private final LinearLayout content;
    private final ProgressBar spinner;
    private final TextView hint;

    public ZLoadingDialog(Context context) {
        dialog = new Dialog(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        content.addView(spinner);
        content.addView(hint);
        dialog.setContentView(content);
    }

    /** Every type shows the platform spinner. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hint.setText(text);
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sp) {
        hint.setTextSize(sp);
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hint.setTextColor(color);
        return this;
    }

    /** Ignored: the platform spinner runs at its own speed. */
    public ZLoadingDialog setDurationTime(double durationTime) {
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Not in the library (see the top of this file): a click on the dialog's content. */
    public ZLoadingDialog setOnClickListener(View.OnClickListener listener) {
        content.setOnClickListener(listener);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
