/*
 * Builds order-creation requests and sends them through ApiClient.request under service code
 * "1171" as a JSON object of string fields. On a reply, the response JSON must carry
 * "out_trade_no", and its "data" string goes to OrderCallback.onSuccess. Failure messages from the
 * request layer go straight to onFailed. Partial results are handed back to RequestHelper together
 * with the same anonymous RequestCallback. createOrder sends the base fields from a new thread.
 * createSubscribeOrder sends the same fields plus four subscription values, and runs on the
 * caller's thread.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {

    /**
     * Used both to issue the request and to look up the network_error string when building or
     * sending throws.
     */
    Context context;

    public OrderApi(Context context) {
        this.context = context;
    }

    /**
     * onSuccess receives the response's "data" value. onFailed receives either the request layer's
     * message or the localized network_error text.
     */
    public interface OrderCallback {
        void onSuccess(String agent);
        void onFailed(String message);
    }

    public void createOrder(final OrderCallback callback, final double fee, final double originPrice, final String type, final String productName) {
        // Only the request dispatch moves to this thread, so createOrder returns before any
        // callback fires.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, String> map = new HashMap<>();
                    map.put("type", type);
                    map.put("productName", productName);
                    // Both prices are doubles turned into strings and passed through
                    // Utils.setFormat with the "#.##" pattern before they are sent.
                    map.put("fee", Utils.setFormat("#.##", fee + ""));
                    map.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
                    // Sent as the constant "1"; the subject repeats productName.
                    map.put("neednotifyadd", "1");
                    map.put("subject", productName);

                    Gson gson = new Gson();

                    ApiClient.request(context, "1171", gson.toJson(map), new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Throws if the response has no order number
                                jsonObject.getString("out_trade_no");
                                String agent = jsonObject.getString("data");
                                callback.onSuccess(agent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(String result) {
                            callback.onFailed(result);
                        }

                        @Override
                        public void onPartialResult(String result, String tag) {
                            // Passes this same callback object along, so whatever RequestHelper
                            // does with the partial result can still reach onSuccess or onFailed
                            // here.
                            RequestHelper.requestWithCallbackAndTag(this, result, tag);
                        }
                    });
                } catch (Exception ignored) {
                    // Catches exceptions raised while building the map or calling
                    // ApiClient.request on this thread.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Same request as createOrder with quantity, isSubscribe, subSubject and subscribePrice added.
     * The caller's strings are stored unchanged, and no new thread is started.
     */
    public void createSubscribeOrder(final OrderCallback callback, final double fee, final double originPrice,
                                     final String type, final String productName,final String subSubject,final String isSubscribe,final String subscribePrice,final String quantity) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("productName", productName);
            map.put("fee", Utils.setFormat("#.##", fee + ""));
            map.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
            map.put("neednotifyadd", "1");
            map.put("subject", productName);
            //增加的订阅参数
            map.put("quantity", quantity);
            map.put("isSubscribe", isSubscribe);
            map.put("subSubject", subSubject);
            map.put("subscribePrice", subscribePrice);
            Gson gson = new Gson();

            ApiClient.request(context, "1171", gson.toJson(map), new RequestCallback() {
                @Override
                public void onSuccess(String result) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Throws if the response has no order number
                        jsonObject.getString("out_trade_no");
                        String agent = jsonObject.getString("data");
                        callback.onSuccess(agent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(String result) {
                    callback.onFailed(result);
                }

                @Override
                public void onPartialResult(String result, String tag) {
                    RequestHelper.requestWithCallbackAndTag(this, result, tag);
                }
            });
        } catch (Exception ignored) {
            callback.onFailed(context.getString(R.string.network_error));
        }
    }
}
