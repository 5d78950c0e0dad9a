/*
 * Sends user complaints and feedback to the server as JSON maps posted under code 1112, and turns
 * each reply into a single callback result. submitComplaint posts on the caller's thread, while
 * submitFeedback does the same work on a new thread that it starts. Both read the reply's status:
 * "0" sends descinfo to onSuccess, "100027" sends a fixed permission-or-upgrade message to
 * onFailed, and any other status sends descinfo to onFailed. Transport failures pass through
 * unchanged, and an exception while building or posting the request becomes the network_error
 * string.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSender {

    /**
     * Set only by the constructor; used for ApiClient.post and for the network_error string.
     */
    Context context;

    public FeedbackSender(Context context) {
        this.context = context;
    }

    /**
     * 投诉反馈
     *
     * @param appname appname
     * @param bills   bills
     * @param code    code
     * @param email   email
     * @param fee     fee
     * @param phone   phone
     * @param title   title
     * @param type    type
     */
    public void submitComplaint(String appname, String bills, String code, String email, String fee, String phone, String title, String type, final RequestCallback callback) {
        // No thread is started here, so the map is built and ApiClient.post is called on whatever
        // thread calls this method.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("appname", appname);
            map.put("bills", bills);
            map.put("code", code);
            map.put("email", email);
            map.put("fee", fee);
            map.put("phone", phone);
            map.put("title", title);
            // A null argument is still put in the map, but Gson leaves null values out of the JSON
            // by default, so that key is not sent.
            map.put("type", type);
            ApiClient.post(context, "1112", new Gson().toJson(map), new RequestCallback() {
                @Override
                public void onFailed(String result) {
                    // Failure text from the transport is forwarded as is, without the status
                    // mapping used in onSuccess.
                    callback.onFailed(result);
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {
                            callback.onSuccess(jsonObject.getString("descinfo"));
                        }else if(status.equals("100027")) {
                            callback.onFailed("请检查权限或升级版本");
                        } else {
                            callback.onFailed(jsonObject.getString("descinfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onPartialResult(String tag, String body) {
                    // Hands this callback, with the tag and body, to RequestHelper in the same way
                    // as the other services.
                    RequestHelper.requestWithCallbackAndTag(this, tag, body);
                }
            });
        } catch (Exception e) {
            callback.onFailed(context.getString(R.string.network_error));
        }
    }

    /**
     * 问题反馈
     *
     * @param title   标题
     * @param type    问题类型
     * @param advice  建议
     * @param contact 联系方式
     */
    public void submitFeedback(String title, String type, String advice, String contact, String url, final RequestCallback callback) {
        // The parameters are read inside the Runnable, so they must stay effectively final; none
        // of them is reassigned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", title);
                    map.put("type", type);
                    map.put("advice", advice);
                    map.put("contact", contact);
                    // Uses the same code 1112 as submitComplaint, but sends title, type, advice,
                    // contact and url as its keys.
                    map.put("url", url);
                    ApiClient.post(context, "1112", new Gson().toJson(map), new RequestCallback() {
                        @Override
                        public void onFailed(String result) {
                            callback.onFailed(result);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                if (status.equals("0")) {
                                    callback.onSuccess(jsonObject.getString("descinfo"));
                                }else if(status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(jsonObject.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onPartialResult(String tag, String body) {
                            RequestHelper.requestWithCallbackAndTag(this, tag, body);
                        }
                    });
                } catch (Exception e) {
                    // Covers exceptions raised on the background thread before or during the post;
                    // callback.onFailed then runs on that thread.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

}
