/*
 * Submits text to Tencent Cloud's TextModeration action over HttpURLConnection and reports the raw
 * response string. The request is signed by TencentUtils.signStr from a seconds timestamp and the
 * exact JSON body. The same timestamp also goes into the X-TC-Timestamp header. The work runs on a
 * new thread. Any exception becomes the localized network_error message, and the exception details
 * are dropped.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.om.sdtl.AppConfig;
import com.om.sdtl.base64.Base64Util;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.utils.TencentUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TextModerationApi {

    Context context;

    public TextModerationApi(Context context) {
        this.context = context;
    }

    public void moderateText(final String content, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The timestamp is in seconds. The same string feeds both the signature and
                    // the X-TC-Timestamp header, so the two always match.
                    long timestamp = System.currentTimeMillis() / 1000;
                    String timestampStr = String.valueOf(timestamp);
                    URL url = new URL(AppConfig.tencentHost);
                    JSONObject jsonObject = new JSONObject();
                    // The text is Base64-encoded from getBytes() with no charset argument, so it
                    // uses the platform default encoding. The signature is then computed over this
                    // exact postData string, which is also what gets written.
                    jsonObject.put("Content", Base64Util.encode(content.getBytes()));
                    String postData = jsonObject.toString();

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is limited to 20 seconds; no read timeout is set
                    // here.
                    conn.setConnectTimeout(20000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    conn.setRequestProperty("Content-Type", "application/json");
                    // The action name, API version and region below, together with the signed
                    // Authorization header, select the TextModeration call.
                    conn.setRequestProperty("host", "tms.tencentcloudapi.com");
                    conn.setRequestProperty("Authorization", TencentUtils.signStr(timestampStr, postData));
                    conn.setRequestProperty("X-TC-Action", "TextModeration");
                    conn.setRequestProperty("X-TC-Timestamp", timestampStr);
                    conn.setRequestProperty("X-TC-Version", "2020-12-29");
                    conn.setRequestProperty("X-TC-Region", "ap-shanghai");

                    conn.connect();

                    OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
                    out.write(postData);
                    out.flush();

                    // HttpURLConnection throws here for HTTP status 400 or above, so error replies
                    // end in onFailed rather than onSuccess.
                    InputStream is = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String result = "";
                    String line;
                    // readLine drops line breaks, so the result is the response lines joined with
                    // no separators.
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                    reader.close();
                    conn.disconnect();

                    callback.onSuccess(result);
                }catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
