/*
 * Requests a payment order under code 1039 on a new background thread and hands back the fields
 * needed to start paying. The fee and the original price are formatted with the "#.##" pattern
 * through Utils.setFormat before they are sent, and neednotifyadd is always "1". A successful
 * reply is read field by field into onPayReady. A reply that cannot be parsed or lacks a field, or
 * an exception while posting, gives onFailed the network_error string.
 */
package com.om.sdtl.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentService {

    Context context;

    public PaymentService(Context context) {
        this.context = context;
    }

    public interface PaymentListener {
        /**
         * The parameters come in the order the reply fields are read; createPayment always passes
         * auth as an empty string.
         */
        public void onPayReady(String partnerid, String prepayid, String noncestr, String timestamp, String packagevalue, String auth, String sign);

        public void onFailed(String message);
    }

    /**
     * 创建支付
     *
     * @param listener    listener
     * @param fee         fee
     * @param originPrice originPrice
     * @param type        type
     * @param productName productName
     */
    public void createPayment(@NonNull  final PaymentListener listener, final double fee, final double originPrice, final String type, final String productName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", type);
                    // fee + "" gives Java's text for a double, so 12.5 becomes "12.5", and that
                    // string is then handed to Utils.setFormat with "#.##".
                    params.put("fee", Utils.setFormat("#.##", fee + ""));
                    params.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
                    params.put("neednotifyadd", "1");
                params.put("productName", productName);
                ApiClient.post(context, "1039", new Gson().toJson(params), new RequestCallback() {
                    @Override
                    public void onFailed(String result) {
                        // Transport failure text goes to the listener unchanged.
                        listener.onFailed(result);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Each of the six getString calls throws if its key is missing, and
                            // that exception lands in the catch below.
                            listener.onPayReady(jsonObject.getString("partnerid"), jsonObject.getString("prepayid"), jsonObject.getString("noncestr"), jsonObject.getString("timestamp"), jsonObject.getString("packagevalue"), "", jsonObject.getString("sign"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.network_error));
                        }

                    }

                    @Override
                    public void onPartialResult(String tag, String body) {
                        RequestHelper.requestWithCallbackAndTag(this, tag, body);
                    }
                });
            } catch (Exception e) {
            // listener is marked @NonNull, so it is called here without a null check.
            listener.onFailed(context.getString(R.string.network_error));
        }
        }
    }).

    start();
    }

}
