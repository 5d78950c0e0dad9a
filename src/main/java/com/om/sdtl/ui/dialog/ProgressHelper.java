package com.om.sdtl.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

/**
 * Wraps a ZLoadingDialog and uses its hint text as a progress label. The context must be an
 * Activity, since updateProgress casts it to post to the UI thread.
 */
public class ProgressHelper {

    private ZLoadingDialog loader;
    private Context context;
    private Dialog dialog;
    private Callback callback;

    public interface Callback {
        void onConfirm();
        void onCancel();
    }

    public ProgressHelper(final Context context, String message, Callback callback) {
        this.context = context;
        this.callback = callback;
        loader = new ZLoadingDialog(context);
        loader.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK) // 设置类型
                .setLoadingColor(Color.parseColor("#3A9FFB"))
                .setHintText(message)
                .setHintTextSize(16) // 设置字体大小
                .setDurationTime(0.5) // 设置动画时间
                .setCancelable(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setOnClickListener(new View.OnClickListener() {
                // Tapping the loader only dismisses it.
                @Override
                public void onClick(View v) {
                dismiss();
                }
                });
        loader.setCanceledOnTouchOutside(false);
        loader.setCancelable(false);
        loader.setHintTextColor(Color.parseColor("#ffffff"));
    }


    /**
     * On a new background thread: waits 1.5 s, then reports 0 to 100 in 101 steps 65 ms apart
     * (about 6.6 s). An interrupt ends the loop early.
     */
    private void simulateProgress() {
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    int progress = 0;
                    while (progress <= 100) {
                        Thread.sleep(65);
                        updateProgress(progress);
                        progress++;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        Thread progressThread = new Thread(progressRunnable);
        progressThread.start();
    }



    public void syncUi() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void show() {
        loader.show();
    }

    public void dismiss() {
        loader.dismiss();
    }

    /**
     * Safe to call from any thread; the text change is posted to the UI thread. From 99 upward the
     * percentage is replaced by the completion text.
     */
    public void updateProgress(final int progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress < 99) {
                    loader.setHintText("处理中" + progress + "%");
                }else{
                    loader.setHintText("即将完成。。。");
                }
            }
        });
    }

}
