/*
 * postJson2 derives a client from HttpManager's shared one with its own connect and read timeouts.
 * It posts the body, empty when null and JSON by default. On OkHttp's thread it answers fail with
 * the HTTP code or -1, or else progress(1) once and then success.
 */
package com.fenvero.jni.curl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the native curl library's request: posts a body with OkHttp on its own thread and
 * answers the callback there. Timeouts are in seconds.
 */
public class RequestManager {
    private final HttpManager manager;
    private String certPath;

    RequestManager(HttpManager manager) {
        this.manager = manager;
    }

    /**
     * Where the CA bundle lies; the stand-in trusts the JVM's certificates instead.
     */
    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }

    public void postJson(int timeout, String contentType, Map<String, String> headers, String url, String cookie, String body, HttpCallback callback) {
        postJson2(timeout, timeout, contentType, headers, url, cookie, body, callback);
    }

    public void postJson2(int connectTimeout, int readTimeout, String contentType, Map<String, String> headers, String url, String cookie, String body, HttpCallback callback) {
        OkHttpClient client = manager.client().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
        MediaType type = MediaType.parse(contentType == null || contentType.isEmpty() ? "application/json; charset=utf-8" : contentType);
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(body == null ? "" : body, type));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (cookie != null && !cookie.isEmpty()) {
            request.header("Cookie", cookie);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        callback.fail(r.code());
                        return;
                    }
                    String text = r.body().string();
                    callback.progress(1f);
                    callback.success(text);
                }
            }
        });
    }
}
