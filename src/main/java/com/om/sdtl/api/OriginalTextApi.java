/*
 * Sends a piece of text to the originalTextHost service's /api/getOriginal endpoint and returns
 * the raw response body to the caller. The JSON body is built with fastjson and posted with a
 * blocking OkHttp call on a fresh worker thread. The body string is passed to the RequestCallback
 * unparsed, so interpreting it is left to the caller.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OriginalTextApi {

    Context context;

    public OriginalTextApi(Context context) {
        this.context = context;
    }

    /**
     * Runs on a new thread, and answers the callback from it. On any exception, the stack trace is
     * printed and onFailed gets the network_error string.
     */
    public void fetchOriginal(final String content, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                // The request body carries version 1, the token, the content type "txt" and the
                // text itself.
                jsonObject.put("v", 1);
                jsonObject.put("token", "YOUR_API_TOKEN");
                jsonObject.put("type", "txt");
                jsonObject.put("content", content);
                String postBody = jsonObject.toJSONString();

                RequestBody body = RequestBody.create(MediaType.parse("application/json"), postBody);

                Request request = new Request.Builder()
                        .url(AppConfig.originalTextHost + "/api/getOriginal")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();

                try {
                    // A new OkHttpClient is built for every call, and execute() blocks this worker
                    // thread until the reply arrives.
                    Response response = new OkHttpClient().newCall(request).execute();
                    // OkHttp does not throw on non-2xx statuses, so an error page's body also
                    // reaches onSuccess.
                    String responseStr = response.body().string();
                    // Closing after the body is read releases the connection back to OkHttp.
                    response.close();
                    callback.onSuccess(responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }


}
