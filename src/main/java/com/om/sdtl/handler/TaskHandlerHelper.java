/*
 * Every host's tasks go to one main-looper Handler, with the host object passed as the message
 * token. That token is what lets removeAllCallbacks drop exactly one host's pending tasks, and
 * leave the other hosts' tasks queued.
 */
package com.om.sdtl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts a host's tasks to the main thread, each marked with its host, so a host's tasks can be
 * removed together.
 */
public class TaskHandlerHelper {
    /**
     * One handler for all hosts, so the token alone separates their tasks.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The host is ignored; every host gets the same handler.
     */
    public static Handler getHandler(HandlerTaskHost host) {
        return HANDLER;
    }

    public static boolean post(HandlerTaskHost host, Runnable runnable) {
        return postAtTime(host, runnable, SystemClock.uptimeMillis());
    }

    /**
     * For example, a delay of 500 ms at uptime 10000 schedules the task for 10500. Uptime stops
     * during deep sleep, so the wait can be longer in real time.
     */
    public static boolean postDelayed(HandlerTaskHost host, Runnable runnable, long delayMillis) {
        return postAtTime(host, runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public static boolean postAtTime(HandlerTaskHost host, Runnable runnable, long uptimeMillis) {
        // Returns false if the looper is quitting, and the task is then never run.
        return HANDLER.postAtTime(runnable, host, uptimeMillis);
    }

    public static void removeAllCallbacks(HandlerTaskHost host) {
        // Only messages whose token is this host are removed. A null host would remove every
        // pending task on the shared handler.
        HANDLER.removeCallbacksAndMessages(host);
    }

    public static void removeCallbacks(HandlerTaskHost host, Runnable runnable) {
        HANDLER.removeCallbacks(runnable, host);
    }
}
