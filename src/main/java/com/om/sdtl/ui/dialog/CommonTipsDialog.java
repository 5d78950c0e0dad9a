/*
 * Wraps an AlertDialog that is shown as soon as it is built, then fills its window with a tips
 * layout holding a title, a message, up to two buttons and three kinds of progress indicator.
 * Callers use showDialog or its shorthands to set the text and choose which buttons appear. The
 * progress methods switch between a percentage bar, an indeterminate spinner and a round
 * indicator. A tap on either button reports to the Callback and then dismisses the dialog, and the
 * back key acts like the left button only after setCancelable(true). The Activity kept from the
 * constructor is checked before later shows and dismisses.
 */
package com.om.sdtl.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.om.sdtl.R;
import com.om.sdtl.utils.Utils;

public class CommonTipsDialog implements View.OnClickListener, android.content.DialogInterface.OnKeyListener {

    protected TextView leftButton, rightButton;
    protected TextView titleText, progressText, contentText;
    protected ProgressBar progressLine, indeterminateProgress, roundProgress;
    protected ImageView leftLineIcon, leftLineClickIcon;
    protected View titleSpace;
    protected LinearLayout cancelButton;
    protected AlertDialog dialog;
    /**
     * Never null after construction, because both constructors replace a null callback with
     * defaultCallback, so onClick and onKey call it without a check.
     */
    protected Callback callback;
    /**
     * Read only by setupViews, so it must be set before that runs, which both constructors do.
     */
    private boolean cancelButtonHidden = false;
    private Activity activity;
    /**
     * Starts false, so neither the back key nor the dialog's own cancel handling closes it until
     * setCancelable(true) is called.
     */
    protected boolean cancelable = false;
    /**
     * Callback with empty bodies used when the caller passes null, so a tap just dismisses the
     * dialog.
     */
    private Callback defaultCallback = new Callback() {

        @Override
        public void onRightClick() {
        }

        @Override
        public void onLeftClick() {
        }
    };

    public interface Callback {
        void onRightClick();
        void onLeftClick();
    }

    public CommonTipsDialog(Context context, Callback callback) {
        cancelButtonHidden = false;
        this.callback = callback;
        if (callback == null) {
            this.callback = defaultCallback;
        }
        // The context must be an Activity, since any other Context fails this cast with
        // ClassCastException.
        activity = (Activity) context;
        dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        if (context != null) {
            // show() runs before setupViews so the AlertDialog installs its own content first, and
            // the tips layout set afterwards replaces it instead of being overwritten by it.
            dialog.show();
            setupViews(context);
        }
    }

    public CommonTipsDialog(Context context, boolean cancelButtonHidden, Callback callback) {
        this.cancelButtonHidden = cancelButtonHidden;
        this.callback = callback;
        if (callback == null) {
            this.callback = defaultCallback;
        }
        activity = (Activity) context;
        dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        if (context != null) {
            dialog.show();
            setupViews(context);
        }
    }

    private void setupViews(Context context) {
        if (context == null) {
            return;
        }
        Window win = dialog.getWindow();

        // Index 0 of the returned array becomes the window width and index 1 the height, with the
        // window centred on both axes.
        int[] size = Utils.getDeviceInfo(context);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL;
        lp.width = size[0];
        lp.height = size[1];
        win.setAttributes(lp);
        win.setContentView(R.layout.dialog_common_tips);

        titleText = win.findViewById(R.id.dialog_common_tv_title);
        titleSpace = win.findViewById(R.id.dialog_common_view_title_space);
        contentText = win.findViewById(R.id.dialog_common_content);
        leftButton = win.findViewById(R.id.dialog_common_tv_left);
        rightButton = win.findViewById(R.id.dialog_common_tv_rigth);
        cancelButton = win.findViewById(R.id.cancelBtn);
        leftLineIcon = win.findViewById(R.id.dialog_common_iv_left_line);
        leftLineClickIcon = win.findViewById(R.id.dialog_common_iv_left_line_click);
        progressLine = win.findViewById(R.id.dialog_common_progress_line);
        progressText = win.findViewById(R.id.dialog_common_progress_txt);
        roundProgress = win.findViewById(R.id.dialog_common_progress_round);
        indeterminateProgress = win.findViewById(R.id.indeterminate_progress);

        // The close button's visibility is fixed here from the constructor flag, and nothing later
        // in this class changes it.
        if (cancelButtonHidden) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Applies cancelable, which is false at this point; setCancelable later updates both the
        // field and the dialog.
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(this);

        // Both buttons share one touch listener that swaps the divider icon while a finger is
        // down.
        leftButton.setOnTouchListener(touchListener);
        rightButton.setOnTouchListener(touchListener);

    }

    /**
     * Shows the pressed divider icon on ACTION_DOWN and restores the normal one on ACTION_UP, but
     * only while the left button is visible, because showDialog hides the divider whenever the
     * left button is hidden. Returning false leaves the event unconsumed, so the button still gets
     * the click that reaches onClick.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (leftButton.getVisibility() == View.VISIBLE) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    leftLineIcon.setVisibility(View.GONE);
                    leftLineClickIcon.setVisibility(View.VISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    leftLineIcon.setVisibility(View.VISIBLE);
                    leftLineClickIcon.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * 隐藏
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        try {
            // Dismissing a dialog whose activity is destroyed can throw, so this case is skipped.
            // Any other failure is logged rather than thrown.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        // Reports false once the activity is finishing, even if the dialog window has not been
        // dismissed yet.
        if (dialog != null && !activity.isFinishing()) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * A null button text hides that button. Without a left button, the right button gets the
     * centred background, and with one it has none. Does nothing if the views were never bound.
     * Errors from show() are swallowed.
     */
    public void showDialog(String text, String leftButtonText, String rightButtonText) {
        if (dialog == null) {
            return;
        }
        if (rightButton == null) {
            return;
        }
        if (rightButtonText != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (leftButtonText != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);

            leftLineIcon.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(0);

        } else {
            leftButton.setVisibility(View.GONE);
            leftLineIcon.setVisibility(View.GONE);
            rightButton.setBackgroundResource(R.drawable.dialog_btn_center_change);
        }
        contentText.setText(text);

        try {
            // Skips show() when the activity is finishing or the dialog is already up.
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }

    }

    public void hideProgress() {
        if (dialog == null) {
            return;
        }
        // Hides only the bar and its percentage text; the spinner and round indicator keep their
        // current visibility.
        progressLine.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    public void showRoundProgress() {
        if (dialog == null) {
            return;
        }
        roundProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it still sees the dialog showing.
        if (v == rightButton) {
            callback.onRightClick();
            dismiss();
        }
        if (v == leftButton) {
            callback.onLeftClick();
            dismiss();
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key repeats from a held back key (repeat count above zero) are ignored. When not
        // cancelable the event is left unconsumed, and since the dialog itself is non-cancelable
        // nothing closes it. When cancelable it acts like the left button and returns true, so the
        // dialog's own back handling does not run as well.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!cancelable) {
                return flag;
            }
            callback.onLeftClick();
            dismiss();
            flag = true;
        }
        return flag;
    }

    public void showContent(String text) {
        // Passing null for both button texts hides both buttons and shows only the message.
        showDialog(text, null, null);
    }

    public void setCancelable(boolean flag) {
        if (dialog == null) {
            return;
        }
        cancelable = flag;
        // onKey reads the field and the dialog reads its own flag for cancel handling, so both are
        // changed together.
        dialog.setCancelable(cancelable);
    }

    public void showIndeterminateProgress() {
        if (dialog == null) {
            return;
        }
        // progressLine serves as the check that the views were bound; the spinner then replaces
        // the bar and its percentage text.
        if (progressLine != null) {
            progressLine.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            indeterminateProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * count is the total and becomes the bar's maximum on every call, and it must not be zero
     * because it divides the percentage. The bar moves only when currentProgress is more than
     * count / 100 ahead of it, which limits updates to about 1% steps. With count 1000 and the bar
     * at 200, 205 is ignored (5 is not above 10), while 211 sets the bar to 211 and the text to
     * 211 * 100 / 1000 = 21%. A lower currentProgress never moves the bar back.
     */
    public void setProgress(int count, int currentProgress) {
        if (dialog == null) {
            return;
        }
        progressLine.setMax(count);
        if (currentProgress - progressLine.getProgress() > count / 100) {
            int progress = currentProgress * 100 / count;
            progressLine.setProgress(currentProgress);
            progressText.setText(progress + "%");
        }

    }

    public void showWithRightButton(String text, String rightButtonText) {
        showDialog(text, null, rightButtonText);
    }

    public void initLineProgress(int count) {
        if (dialog == null) {
            return;
        }
        if (progressLine != null) {
            // Resetting to 0 lets setProgress's step check start from zero for a new run, and the
            // bar and text replace the spinner.
            progressLine.setProgress(0);
            progressLine.setMax(count);
            progressLine.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            indeterminateProgress.setVisibility(View.GONE);
            progressText.setText("0%");
        }

    }

    public void setTitle(String title) {
        if (dialog == null) {
            return;
        }
        // A null title hides the title text and shows the spacer view in its place.
        if (title == null) {
            titleText.setVisibility(View.GONE);
            titleSpace.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
            titleSpace.setVisibility(View.GONE);
        }
    }

}
