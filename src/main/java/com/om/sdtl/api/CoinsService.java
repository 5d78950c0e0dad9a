/*
 * Adds trial uses ("coins") to the account by posting a JSON map with the count and a description
 * under code 1031 from a new background thread. The reply's status field picks the outcome: "0"
 * shows a message through MessageSender and passes descinfo to onSuccess, "100027" gives onFailed
 * a fixed permission-or-upgrade message, and any other status passes descinfo to onFailed.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.R;
import com.om.sdtl.base.MessageSender;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsService implements MessageSender {

    /**
     * Set only by the constructor, and used both for the post and for reading the network_error
     * string.
     */
    private Context context;

    public CoinsService(Context context) {
        this.context = context;
    }

    public interface CoinsListener {
        public void onSuccess(String message);

        public void onFailed(String message);
    }

    /**
     * 添加体验次数
     *
     * @param listener listener
     * @param coins    coins
     * @param descInfo descInfo
     */
    public void addCoins(final CoinsListener listener, final int coins, final String descInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // coins is sent as a decimal string, so 5 becomes "5".
                    params.put("coins", coins + "");
                    params.put("descinfo", descInfo);
                    ApiClient.post(context, "1031", new Gson().toJson(params), new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                // Example: {"status":"100027","descinfo":"x"} skips this branch
                                // and reports the fixed text, not "x".
                                if (status.equals("0")) {
                                    // showMessage comes from the MessageSender interface this
                                    // class implements.
                                    showMessage("成功增加试用次数" + coins);
                                    listener.onSuccess(jsonObject.getString("descinfo"));
                                } else if (status.equals("100027")) {
                                    listener.onFailed("请检查权限或升级版本");
                                } else {
                                    listener.onFailed(jsonObject.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String code) {

                        }

                        @Override
                        public void onPartialResult(String tag, String body) {
                            // Partial results are handed to RequestHelper together with their tag,
                            // their body and this same callback object.
                            RequestHelper.requestWithCallbackAndTag(this, tag, body);
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown while building the map or starting the post, and
                    // reports them as the localized network_error string.
                    listener.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
