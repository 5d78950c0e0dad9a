package com.om.sdtl.handler;

import android.os.Handler;

/**
 * Something that runs tasks on the main thread and can drop all of its own at once.
 */
public interface HandlerTaskHost {
    Handler getHandler();

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    boolean postAtTime(Runnable runnable, long uptimeMillis);

    void removeAllCallbacks();

    void removeCallbacks(Runnable runnable);
}
