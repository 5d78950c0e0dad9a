/*
 * Calls the WeChat mini-program HTTP API on background threads. fetchAccessToken obtains an access
 * token, which the caller must then pass to generateQrCode or generateUrlLink. Each method opens
 * its own POST connection and delivers its result on the worker thread through RequestCallback or
 * QrCodeCallback. The shared cancelled flag gates every callback, so nothing is delivered while it
 * is true; fetchAccessToken resets it to false, but the two generate methods leave it as they find
 * it.
 */
package com.om.sdtl.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.user.UserManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/*
 * 微信请求接口
 */
public class WeChatApi {

    /**
     * Used only to read the network_error string for failure callbacks.
     */
    Context context;
    /**
     * Checked before every success and failure callback in all three methods; within this class
     * only fetchAccessToken writes it.
     */
    private Boolean cancelled = false;

    public WeChatApi(Context context) {
        this.context = context;
    }

    /*
     * 获取微信小程序AccessToken
     */
    public void fetchAccessToken(final RequestCallback callback) {
        // Clearing the flag here re-enables delivery for this request and for later generate
        // calls.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The app id and secret travel in the query string, and the POST body stays
                    // empty.
                    String url = AppConfig.wechatHost + "/cgi-bin/token?grant_type=client_credential&appid=YOUR_WECHAT_APPID&secret=YOUR_WECHAT_APP_SECRET";
                    URL httpsurl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) httpsurl.openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");

                    connection.connect();
                    // Nothing is written before flush, so the request carries an empty body.
                    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    wr.flush();

                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    String result = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    JSONObject jsonObj = new JSONObject(result);
                    // A reply without access_token, such as an error object, makes getString
                    // throw, and the catch then reports network_error.
                    String accessToken = jsonObj.getString("access_token");

                    if (!cancelled && callback != null) {
                        callback.onSuccess(accessToken);
                    }
                } catch (final Exception ex) {
                    // The exception message is only logged; the callback gets the generic
                    // network_error string.
                    Log.e("###############", "BizWXGetUrlRequest" + "  Exception==" + ex.getMessage());
                    if (!cancelled && callback != null) {
                        callback.onFailed(context.getString(R.string.network_error));
                    }
                }
            }
        }).start();
    }

    /**
     * Receives the decoded mini-program code image; onBitmap can receive null because
     * BitmapFactory returns null for data it cannot decode.
     */
    public interface QrCodeCallback {
        void onBitmap(Bitmap bitmap);

        void onFailed(String errormsg);
    }

    /*
     * 生成二维码图片
     */
    public void generateQrCode(final String accessToken, final QrCodeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // accessToken must come from fetchAccessToken, and it is appended to the query
                    // without URL encoding.
                    String url = AppConfig.wechatHost + "/wxa/getwxacodeunlimit?access_token=" + accessToken;
                    URL httpsurl = new URL(url);
                    // The body asks for a release-version code for pages/home/home, 280 wide, with
                    // the current user id as scene.
                    JSONObject rootobj = new JSONObject();
                    rootobj.put("page", "pages/home/home");
                    rootobj.put("env_version", "release");
                    rootobj.put("width", 280);
                    rootobj.put("scene", UserManager.getUser().userId);
                    String rootstr = rootobj.toString();
                    Log.e("###############", "getQRCode" + "  rootstr==" + rootstr);

                    HttpURLConnection connection = (HttpURLConnection) httpsurl.openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");

                    connection.connect();
                    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    wr.write(rootstr);
                    wr.flush();

                    InputStream inputStream = connection.getInputStream();
                    // If cancelled is set, the stream is never read. Otherwise the raw response is
                    // decoded directly as an image, so a non-image reply gives a null bitmap
                    // rather than an onFailed call.
                    if (!cancelled && callback != null) {
                        Log.e("###############", "getQRCode" + "  11111111111");
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        callback.onBitmap(bitmap);
                    }
                    connection.disconnect();
                } catch (Exception ex) {
                    Log.e("###############", "getQRCode" + "  Exception==" + ex.getMessage());
                    if (!cancelled && callback != null) {
                        callback.onFailed(context.getString(R.string.network_error));
                    }
                }
            }
        }).start();
    }


    /*
     * 生成跳转链接
     */
    public void generateUrlLink(final String accessToken, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same access-token precondition as generateQrCode.
                    String url = AppConfig.wechatHost + "/wxa/generate_urllink?access_token=" + accessToken;
                    URL httpsurl = new URL(url);
                    JSONObject rootobj = new JSONObject();
                    rootobj.put("path", "pages/index/index");
                    // The user id rides in the link query as userid=..., and is_expire,
                    // expire_type and expire_interval are sent as fixed values.
                    rootobj.put("query", "userid=" + UserManager.getUser().userId);
                    rootobj.put("env_version", "release");
                    rootobj.put("is_expire", true);
                    rootobj.put("expire_type", 1);
                    rootobj.put("expire_interval", 30);
                    String rootstr = rootobj.toString();

                    HttpURLConnection connection = (HttpURLConnection) httpsurl.openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");

                    connection.connect();
                    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    wr.write(rootstr);
                    wr.flush();

                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    String result = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    JSONObject jsonObj = new JSONObject(result);
                    // Only url_link is read from the reply; if it is absent, getString throws and
                    // the caller gets network_error.
                    String link = jsonObj.getString("url_link");

                    if (!cancelled && callback != null) {
                        callback.onSuccess(link);
                    }

                } catch (Exception ex) {
                    if (!cancelled && callback != null) {
                        callback.onFailed(context.getString(R.string.network_error));
                    }
                }
            }
        }).start();
    }

}
