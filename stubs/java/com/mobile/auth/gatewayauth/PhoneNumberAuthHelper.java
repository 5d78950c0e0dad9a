// Stand-in for the one-click phone login SDK (the carrier's number authentication). Sign-in
// services are not rebuilt: no authorization page is shown; getLoginToken reports the page as
// shown ("600001"), then asks the carrier's stand-in at gatewayUrl for a token for the SIM's
// number (simPhone) and hands its answer to the listener on the main thread.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PhoneNumberAuthHelper {
    public static String gatewayUrl = "https://gateway.example";
    public static String simPhone = "13800000000";
    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private volatile TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;

    public static class Reporter {
        boolean loggerEnabled;

        public void setLoggerEnable(boolean enable) {
            loggerEnabled = enable;
        }
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secret) {
        sdkInfo = secret;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** The stand-in's SIM is always usable, so there is nothing to report. */
    public void checkEnvAvailable(int type) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void getLoginToken(Context context, final int timeoutMs) {
        deliver(true, new TokenRet("600001", "auth page shown", null).toJson());
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
            String body = "{\"phone\":\"" + simPhone + "\"}";
            Request request = new Request.Builder().url(gatewayUrl + "/gateway/token")
                    .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
            try (Response response = client.newCall(request).execute()) {
                String json = response.body().string();
                deliver(response.isSuccessful() && "600000".equals(TokenRet.fromJson(json).getCode()), json);
            } catch (Exception e) {
                deliver(false, new TokenRet("600011", String.valueOf(e.getMessage()), null).toJson());
            }
        }).start();
    }

    private void deliver(boolean success, String json) {
        main.post(() -> {
            TokenResultListener l = listener;
            if (l == null) {
                return;
            }
            if (success) {
                l.onTokenSuccess(json);
            } else {
                l.onTokenFailed(json);
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
