/*
 * Calls Baidu's text endpoints over HTTP POST: each public method builds a URL from
 * AppConfig.baiduHost plus a body, and hands both to post. post enqueues the call on one shared
 * OkHttpClient and delivers the outcome through a Handler on the main looper. Call getAccessToken
 * first, because the other three methods need its token in their query string. Transport errors
 * and non-2xx statuses both reach onFailed as the same localized network_error text, so a caller
 * cannot tell them apart.
 */
package com.om.sdtl.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Baidu's natural-language web API: an access token, keywords, a news summary and the text
 * censor. Answers come back on the main thread, as the raw JSON except for the token.
 */
public class BaiduAiApi {
    /**
     * Both keys are joined into the token URL without URL encoding, so they must hold only
     * characters that are legal in a query string.
     */
    public static String apiKey = "YOUR_BAIDU_API_KEY";
    public static String secretKey = "YOUR_BAIDU_SECRET_KEY";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so every BaiduAiApi instance shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Every callback runs on the UI thread, so callers may touch views from it directly.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public BaiduAiApi(Context context) {
        this.context = context;
    }

    /**
     * Hands the access token alone to onSuccess.
     */
    public void getAccessToken(RequestCallback callback) {
        String url = AppConfig.baiduHost + "/oauth/2.0/token?grant_type=client_credentials&client_id="
                + apiKey + "&client_secret=" + secretKey;
        // The credentials travel in the query string, so the JSON body is empty. If the reply is
        // not JSON or has no access_token, the whole raw reply goes to onFailed so the caller can
        // see the server's error text.
        post(url, RequestBody.create("", JSON), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    callback.onSuccess(new JSONObject(response).getString("access_token"));
                } catch (JSONException e) {
                    callback.onFailed(response);
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public void extractKeywords(String token, String text, RequestCallback callback) {
        try {
            // The text goes in as a one-element array, and num is fixed at 10.
            JSONObject body = new JSONObject().put("text", new JSONArray().put(text)).put("num", 10);
            post(AppConfig.baiduHost + "/rpc/2.0/nlp/v1/txt_keywords_extraction?access_token=" + token,
                    RequestBody.create(body.toString(), JSON), callback);
        } catch (JSONException e) {
            callback.onFailed(e.getMessage());
        }
    }

    public void summarizeNews(String token, String text, RequestCallback callback) {
        try {
            // max_summary_len is fixed at 200.
            JSONObject body = new JSONObject().put("content", text).put("max_summary_len", 200);
            post(AppConfig.baiduHost + "/rpc/2.0/nlp/v1/news_summary?charset=UTF-8&access_token=" + token,
                    RequestBody.create(body.toString(), JSON), callback);
        } catch (JSONException e) {
            callback.onFailed(e.getMessage());
        }
    }

    public void censorText(String token, String text, RequestCallback callback) {
        // This endpoint takes a form-encoded body rather than JSON.
        post(AppConfig.baiduHost + "/rest/2.0/solution/v1/text_censor/v2/user_defined?access_token=" + token,
                new FormBody.Builder().add("text", text).build(), callback);
    }

    private void post(String url, RequestBody body, RequestCallback callback) {
        // The string is resolved once, before enqueueing, and both background callbacks reuse it.
        String networkError = context.getString(R.string.network_error);
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailed(networkError));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, because network I/O is not allowed
                // on the main thread. isSuccessful only checks the stored status code (200–299),
                // so it still works after close.
                String text = response.body().string();
                response.close();
                main.post(() -> {
                    // A 401 carrying a JSON error body, for example, reaches onFailed as
                    // network_error, and that body is dropped.
                    if (response.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailed(networkError);
                    }
                });
            }
        });
    }
}
