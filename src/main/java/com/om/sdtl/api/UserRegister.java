/*
 * Two overloads each serialize their arguments with Gson into a params map and send it with a
 * different request code. Both share the storing wrapper, which parses the reply as a JSON object,
 * stores it with UserManager.setUser, and reports the account's name as the success message.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs a user in, creating the account on first use (1002), or binds a phone to the logged-in
 * account (1003). A phone goes with the SMS code the user typed, which the server checks. The
 * account the server answers is stored in UserManager.
 */
public class UserRegister {
    public interface RegisterCallback {
        void onSuccess(String statusMessage);

        void onFailed(String statusMessage);
    }

    private final Context context;

    public UserRegister(Context context) {
        this.context = context;
    }

    /**
     * All twelve values go into the JSON under keys identical to the parameter names.
     */
    public void register(RegisterCallback callback, String authtype, String authname, String authpassword,
                         String name, String sex, String qq, String telephone, String weixin,
                         String email, String photo, String authunionid, String authcode) {
        Map<String, String> params = new HashMap<>();
        params.put("authtype", authtype);
        params.put("authname", authname);
        params.put("authpassword", authpassword);
        params.put("name", name);
        params.put("sex", sex);
        params.put("qq", qq);
        params.put("telephone", telephone);
        params.put("weixin", weixin);
        params.put("email", email);
        params.put("photo", photo);
        params.put("authunionid", authunionid);
        params.put("authcode", authcode);
        ApiClient.request(context, "1002", new Gson().toJson(params), storing(callback));
    }

    /**
     * The overloads differ only in parameter count, and here telephone comes before authtype.
     * Swapping two String arguments still compiles, so check the order at call sites.
     */
    public void register(RegisterCallback callback, String telephone, String authtype, String authcode) {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("authtype", authtype);
        params.put("authcode", authcode);
        ApiClient.request(context, "1003", new Gson().toJson(params), storing(callback));
    }

    /**
     * Both overloads use this wrapper, so a login and a phone binding update UserManager in
     * exactly the same way.
     */
    private RequestCallback storing(RegisterCallback callback) {
        return new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    UserManager.getInstance().setUser(user);
                    // optString gives "" when the reply has no name, so success can carry an empty
                    // message.
                    callback.onSuccess(user.optString("name"));
                } catch (JSONException e) {
                    // If the reply is not a JSON object, the exception is thrown before setUser,
                    // so the stored user stays unchanged.
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        };
    }
}
