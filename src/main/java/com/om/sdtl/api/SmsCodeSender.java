/*
 * Requests an SMS verification code for a phone number through ApiClient request code "1057". The
 * body {"telephone": ...} is built with Gson, and the server's descinfo text is passed back
 * through the caller's RequestCallback.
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

/*
 * 短信验证码获取接口
 */
public class SmsCodeSender {

    Context context;

    public SmsCodeSender(Context context) {
        this.context = context;
    }

    public void sendSmsCode(final RequestCallback callback, final String telephone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When Utils.isFastDoubleClick(800) reports a repeat, the thread returns
                    // without calling either callback method, so the caller hears nothing for that
                    // request.
                    if (Utils.isFastDoubleClick(800)) return;

                    Map<String, String> map = new HashMap<>();
                    map.put("telephone", telephone);
                    String json = new Gson().toJson(map);
                    ApiClient.request(context, "1057", json, new RequestCallback() {
                        @Override
                        public void onFailed(String errormsg) {
                            callback.onFailed(errormsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // status is not checked here: any reply that parses as JSON counts
                                // as success, and optString yields an empty string when descinfo
                                // is absent.
                                callback.onSuccess(jsonObject.optString("descinfo"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(context.getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onPartialResult(String url, String responseText) {
                            // Partial results go to RequestHelper along with this inner callback,
                            // not to the caller's callback.
                            RequestHelper.requestWithCallbackAndTag(this, url, responseText);
                        }
                    });
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
