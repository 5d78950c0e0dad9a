package com.fenvero.jni.curl;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the native curl library's connection manager; it hands the requests on to OkHttp.
 */
public enum HttpManager {
    INSTANCE;

    private OkHttpClient client = new OkHttpClient();

    /**
     * Starts a fresh connection pool with the given timeout in seconds.
     */
    public void Init(int timeoutSeconds, Context context) {
        client = new OkHttpClient.Builder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
    }

    public void Uninit() {
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }

    public RequestManager getRequest() {
        return new RequestManager(this);
    }

    OkHttpClient client() {
        return client;
    }
}
