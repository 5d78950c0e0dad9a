/*
 * Puts title, theme and content into a map, serializes it with Gson as the params string for
 * ApiClient.request, and reads the new balance from the reply's "coins" field.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Spends one of the user's coins on a piece of work (1032); the new balance comes back.
 */
public class CoinApi {
    public interface CoinCallback {
        void onSuccess(String balance);

        void onFailed(String message);
    }

    private final Context context;

    public CoinApi(Context context) {
        this.context = context;
    }

    /**
     * Each argument is sent under the JSON key of the same name.
     */
    public void consumeCoins(CoinCallback callback, String title, String theme, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("theme", theme);
        params.put("content", content);
        ApiClient.request(context, "1032", new Gson().toJson(params), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // getString turns a numeric coins value into its text form, so 12 arrives as
                    // "12". A missing field goes to onFailed with the JSONException message.
                    callback.onSuccess(new JSONObject(response).getString("coins"));
                } catch (JSONException e) {
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
