/*
 * Keeps an access token and its expiry in SPUtils and hands the current token to the native
 * CryptographicUtils through setToken. refreshToken(false) reuses the stored token while more than
 * an hour of validity remains and otherwise sends request code 1106; refreshToken(true) always
 * sends the request. startTokenTimer drives the non-forced path every 30 minutes.
 */
package com.om.sdtl.account;

import com.google.gson.Gson;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.utils.SPUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token管理器：统一管理+自动刷新
 */
public class TokenManager {
    /**
     * volatile so that the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile TokenManager instance;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * 调用官方接口获取管理Token
     */
    public void refreshToken(boolean isNeedRefresh) {
        if (!isNeedRefresh) {
            // Expiry is stored in seconds, and a missing value reads as 0, which always falls
            // through to a request. For example, an expiry 5400 s ahead passes the one-hour check
            // and reuses the token, while one 3000 s ahead triggers a refresh.
            Long expiresTime = (Long) SPUtils.get("token_expires_time", 0L);
            Long now = System.currentTimeMillis() / 1000;
            //没过期不调用
            if (expiresTime - now > 60 * 60) {
                String accessToken = (String) SPUtils.get("access_token", "");
                CryptographicUtils cryptographicUtils = new CryptographicUtils();
                // The stored token is still passed to setToken on this path, so the native side
                // gets a token even when no request is made.
                cryptographicUtils.setToken(accessToken);
                return;
            }
        }


        HashMap<String, String> params = new HashMap<>();
        String data = new Gson().toJson(params);
        ApiClient.request(BaseApplication.getInstance(), "1106", data, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject response = new JSONObject(content);
                    // Both fields are read before anything is saved, so a response missing either
                    // one leaves the previous token and expiry untouched.
                    String token = response.getString("access_token");

                    // Dividing by 1000 matches the seconds used by the check above; e.g. 7200000
                    // becomes 7200.
                    Long expiresTime = response.getLong("expires_time") / 1000;
                    // 保存Token（内存+本地）
                    SPUtils.put("token_expires_time", expiresTime);
                    SPUtils.put("access_token", token);
                    //set jni token
                    CryptographicUtils cryptographicUtils = new CryptographicUtils();
                    cryptographicUtils.setToken(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPartialResult(String code, String content) {
                RequestHelper.requestWithCallbackAndTag(this, code, content);
            }

            // A failed request keeps the previously stored token and expiry.
            @Override
            public void onFailed(String s) {
            }
        });

    }


    /**
     * 启动定时刷新Token
     */
    public void startTokenTimer() {
        Timer timer = new Timer();
        long delay = 0;
        // The zero delay makes the first check run at once. A token that had more than an hour
        // left at one check still has over 30 minutes left at the next, so it is renewed before it
        // expires as long as runs stay on schedule.
        long period = 1000L * 60 * 30;//每30分钟执行一次
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                refreshToken(false);
            }
        }, delay, period);
    }
}
