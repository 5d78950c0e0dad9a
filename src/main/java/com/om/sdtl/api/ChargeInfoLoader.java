/*
 * Loads the membership plans by calling ApiClient.request with an empty params string. It parses
 * the reply with Gson into Data and hands Data.product to the callback.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.manager.bean.ChargeInfo;
import com.om.sdtl.requests.bean.Data;

import java.util.List;

/**
 * Asks the server for the membership plans (1041).
 */
public class ChargeInfoLoader {
    public interface ChargeInfoCallback {
        void onProductsLoaded(List<ChargeInfo> products);

        void onFailed(String reason);
    }

    private final Context context;

    public ChargeInfoLoader(Context context) {
        this.context = context;
    }

    public void loadChargeProducts(ChargeInfoCallback callback) {
        ApiClient.request(context, "1041", "", new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // If the reply has no product field, the callback gets null instead of an empty
                // list. A reply that is not valid JSON makes Gson throw here instead of reaching
                // onFailed.
                callback.onProductsLoaded(new Gson().fromJson(response, Data.class).product);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
