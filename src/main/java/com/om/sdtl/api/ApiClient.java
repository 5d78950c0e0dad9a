/*
 * The public entry points differ only in path and request manager; all of them go through send,
 * which builds the envelope. The reply is then parsed by answer on the main thread.
 */
package com.om.sdtl.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request code with its JSON params to the app's backend and answers the callback on the
 * main thread. The body is {cmd, appid, base:{...}, param:{...}}; an answer whose "status" is not
 * "0" is a refusal and goes to onFailed with its "descinfo".
 */
public class ApiClient {
    private static final int TIMEOUT = 30;
    /**
     * Posting through this handler makes every callback, including failures, run on the main
     * thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void request(Context context, String code, String json, RequestCallback callback) {
        send(context, "api", code, json, RequestProvider.INSTANCE.getPlainRequest(context), callback);
    }

    /**
     * The AI writing service; its answers carry their own "code" and are handed on whole.
     */
    public static void request(Context context, String code, String json, int stream, RequestCallback callback) {
        // The "chat" path makes answer skip the status check, so any reply that parses is passed
        // to onSuccess.
        send(context, "chat", code, json, RequestProvider.INSTANCE.getPlainRequest(context), callback);
    }

    public static void post(Context context, String code, String json, RequestCallback callback) {
        // The same as request, except that it uses the certificate request manager instead of the
        // plain one.
        send(context, "api", code, json, RequestProvider.INSTANCE.getCertRequest(context), callback);
    }

    private static void send(Context context, String path, String code, String json,
                             com.fenvero.jni.curl.RequestManager requestManager, RequestCallback callback) {
        String body;
        try {
            JSONObject envelope = new JSONObject();
            envelope.put("cmd", code);
            envelope.put("appid", "andsdtlai");
            // The base params are rebuilt on every call.
            envelope.put("base", new AdEventReporter(context).buildBaseParams());
            // Null or empty json becomes {}; malformed json throws a JSONException, which is
            // caught below, so no request is sent.
            envelope.put("param", json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json));
            body = envelope.toString();
        } catch (JSONException e) {
            // Posted rather than called directly, so that this synchronous failure also reaches
            // the callback on the main thread.
            main.post(() -> callback.onFailed(e.getMessage()));
            return;
        }
        // The message is read before sending, so the listener never needs the context.
        String networkError = context.getString(R.string.network_error);
        new RequestProvider.RequestBuilder()
                .setRequestManager(requestManager)
                .setUrl(AppConfig.baseUrl + path)
                .setContentType("application/json; charset=utf-8")
                .setBody(body)
                .send(TIMEOUT, new RequestProvider.ResponseListener() {
                    @Override
                    public void fail(int err) {
                        // The error code is dropped; the callback receives only the generic
                        // network-error text.
                        main.post(() -> callback.onFailed(networkError));
                    }

                    @Override
                    public void progress(float progress) {
                    }

                    @Override
                    public void success(String ret) {
                        main.post(() -> answer(ret, path, networkError, callback));
                    }
                });
    }

    private static void answer(String ret, String path, String networkError, RequestCallback callback) {
        JSONObject answer;
        try {
            answer = new JSONObject(ret);
        } catch (JSONException e) {
            // A reply that is not valid JSON is reported as a network error.
            callback.onFailed(networkError);
            return;
        }
        // A missing status counts as "0". On "api", {"status":"1","descinfo":"x"} goes to
        // onFailed("x"), while the same reply on "chat" goes to onSuccess.
        String status = answer.optString("status", "0");
        if (path.equals("api") && !status.equals("0")) {
            callback.onFailed(answer.optString("descinfo", networkError));
        } else {
            // The raw reply string is passed on, not the parsed object.
            callback.onSuccess(ret);
        }
    }
}
