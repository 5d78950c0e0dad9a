package com.om.sdtl.utils;

import android.os.CountDownTimer;

/**
 * A countdown of a fixed length that ticks every step; starting it again restarts it.
 */
public class CountdownTimerWrapper {
    public interface CountdownListener {
        void onProgress(long millisUntilFinished);

        void onCountdownEnd();
    }

    private final long totalMillis;
    private final long stepMillis;
    private CountDownTimer timer;

    public CountdownTimerWrapper(long totalMillis, long stepMillis) {
        this.totalMillis = totalMillis;
        this.stepMillis = stepMillis;
    }

    /**
     * tag names the countdown for the caller; it does not change the timing.
     */
    public void startTimer(CountdownListener listener, String tag) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(totalMillis, stepMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onCountdownEnd();
            }
        }.start();
    }
}
