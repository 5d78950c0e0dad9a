package com.fenvero.jni.curl;

/**
 * Stand-in for the native curl library's callback: the answer's body, its progress, or the HTTP
 * status / -1 of a failure.
 */
public interface HttpCallback {
    void success(String ret);

    void progress(float progress);

    void fail(int errCode);
}
