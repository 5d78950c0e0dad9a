/*
 * Listener for playback lifecycle events: start, int progress, pause, resume, stop, finish, abort,
 * retry, skip, and errors carrying an int code and message.
 */
package com.om.sdtl.callback;

public interface PlaybackListener {

    void onStart();
    void onProgress(int progress);
    void onPause();
    void onResume();
    void onStop();
    void onError(int code, String message);
    void onFinish();
    void onAbort();
    void onRetry();
    void onSkip();

}
