/*
 * Uploads the current user's profile under code 1005 on a new background thread. The field values
 * are read from the UserManager singleton when the thread runs, not when updateProfile is called,
 * so edits must be stored in UserManager first. The reply's descinfo goes to onSuccess. A reply
 * that is not JSON or lacks descinfo, or an exception while posting, gives onFailed the
 * network_error string.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdater {

    Context context;

    public ProfileUpdater(Context context) {
        this.context = context;
    }

    /**
     * 更新个人资料
     *
     * @param callback 回调
     */
    public void updateProfile(final ProfileListener callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Seven UserManager fields are mapped to server keys; for example, phone is
                    // sent as telephone and wxName as weixin.
                    params.put("name", UserManager.getInstance().userName);
                    // sex + "" turns the value into text, so 1 becomes "1".
                    params.put("sex", UserManager.getInstance().sex +"");
                    params.put("qq", UserManager.getInstance().qq);
                    params.put("telephone", UserManager.getInstance().phone);
                    params.put("weixin", UserManager.getInstance().wxName);
                    params.put("email", UserManager.getInstance().email);
                    params.put("photo", UserManager.getInstance().photo);
                    ApiClient.post(context, "1005", new Gson().toJson(params), new RequestCallback() {
                        @Override
                        public void onFailed(String result) {
                            // Transport failure text is forwarded unchanged.
                            callback.onFailed(result);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Unlike the other services, this one does not read the status
                                // field; descinfo from any parseable reply goes to onSuccess.
                                callback.onSuccess(jsonObject.getString("descinfo"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(context.getString(R.string.network_error));
                            }

                        }

                        @Override
                        public void onPartialResult(String tag, String body) {
                            // Partial results go to RequestHelper with this callback, the tag and
                            // the body.
                            RequestHelper.requestWithCallbackAndTag(this, tag, body);
                        }
                    });
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();

    }

    public interface ProfileListener {
        public void onFailed(String message);

        public void onSuccess(String message);
    }
}
