/*
 * Sends ad conversion events to the ad tracking host as JSON POST requests. There is one method
 * per distribution channel (oppo, vivo, dyad), and each acts only when AppConfig.appChannel equals
 * its channel name; otherwise it returns without calling the callback. Each report method starts a
 * new thread and builds a body of cmd, appid, a base object from buildBaseParams, and a param
 * object holding the event type, fee, RemoteConfig ad value and device identifiers. It then posts
 * that body and maps the reply's status onto the callback. The channels differ in endpoint path
 * and in which identifiers are Base64-encoded, and callbacks run on the worker thread, not the
 * caller's.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.om.sdtl.base64.Base64Util;
import com.om.sdtl.AppConfig;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.DeviceInfo;
import com.om.sdtl.R;
import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/*
 * 广告事件上报接口
 */
public class AdEventReporter {

    /**
     * Used for the RemoteConfig lookup and for reading the network_error string on failure; the
     * report threads read it after the report method has already returned.
     */
    Context context;

    public AdEventReporter(Context context) {
        this.context = context;
    }

    /**
     * Receives the outcome of one report: onSuccess gets the raw response text when status is "0",
     * onFailed gets a message string, and both are called from the worker thread.
     */
    public interface AdEventCallback {
        void onSuccess(String result);

        void onFailed(String errormsg);
    }

    /**
     * Reports an event for the oppo channel. When fee is null or empty no fee key is sent;
     * otherwise it goes through Utils.setFormat("0", fee) first. On any other channel nothing is
     * sent and the callback is never invoked.
     */
    public void reportOppoEvent(final String eventType, final String fee, final AdEventCallback callback) {
        if (!AppConfig.appChannel.equals("oppo")) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";

                    URL url = new URL(AppConfig.adTrackHost + "/bizad/ad/xzgOppo/adEvent");
                    JSONObject rootobj = new JSONObject();
                    rootobj.put("cmd", "eventCall");
                    rootobj.put("appid", "andsdtlai");

                    rootobj.put("base", buildBaseParams());

                    JSONObject paramobj = new JSONObject();
                    if (!StringUtil.isEmpty(fee)) paramobj.put("fee", Utils.setFormat("0", fee));
                    paramobj.put("eventType", eventType);
                    paramobj.put("addf", RemoteConfig.getInstance(context).getAdDef());

                    if (StringUtil.isEmpty("")) {
                        paramobj.put("imei", "");
                    } else {
                        paramobj.put("imei", Base64Util.encode("".getBytes()));
                    }
                    paramobj.put("idfa", "");
                    // On this path androidid and hash_oaid go out as Base64 of the
                    // platform-default byte encoding, while oaid is also sent unencoded next to
                    // them.
                    paramobj.put("androidid", Base64Util.encode(Utils.getAndroidId().getBytes()));
                    paramobj.put("hash_oaid", Base64Util.encode(BaseApplication.getInstance().getOaid().getBytes()));
                    paramobj.put("oaid", BaseApplication.getInstance().getOaid());

                    rootobj.put("param", paramobj);

                    // Only a 20-second connect timeout is set; with no read timeout, the read
                    // below can wait as long as the server keeps the connection open.
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    String rootstr = rootobj.toString();
                    // 发送BODY
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    // The body is written as UTF-8 bytes to match the charset declared in
                    // Content-Type.
                    out.write(rootstr.getBytes("utf8"));
                    out.flush();
                    out.close();

                    // getInputStream throws for HTTP error statuses, which sends control to the
                    // catch, so the caller gets network_error instead of the server's message.
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String lines = "";
                    // readLine strips line breaks, so a multi-line reply is joined into one
                    // string; JSON parsing still works because line breaks between tokens are only
                    // whitespace.
                    while ((lines = bufferedReader.readLine()) != null) {
                        result += lines;
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    // Status "0" passes the raw text to onSuccess, and "100027" maps to a fixed
                    // message asking the user to check permissions or upgrade. Any other status
                    // forwards descinfo, and a missing status or descinfo key throws and ends in
                    // the catch.
                    JSONObject jsonObj = new JSONObject(result);
                    String status = jsonObj.getString("status");
                    if (status.equals("0")) { // 成功
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObj.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // Every failure in the block lands here, including a parse error or an
                    // exception thrown inside onSuccess itself, so onFailed with network_error can
                    // follow an onSuccess call.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Builds the base object sent with every report: device fields from the DeviceInfo singleton,
     * user, session and device ids from UserManager, the channel as df, and ap fixed to "wifi". If
     * extraInfo is empty it calls DeviceInfo.collect first so sha1 gets a value. Exceptions are
     * swallowed, so on failure the caller gets only the keys put before the throw, possibly an
     * empty object.
     */
    public JSONObject buildBaseParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isEmpty(DeviceInfo.getInstance().extraInfo)) {
                DeviceInfo.getInstance().collect();
            }
            jsonObject.put("sha1", DeviceInfo.getInstance().extraInfo);
            jsonObject.put("df", AppConfig.appChannel);
            jsonObject.put("userid", UserManager.getUser().userId);
            jsonObject.put("sid", UserManager.getUser().sessionId);
            jsonObject.put("deviceid", UserManager.getUser().deviceId);
            jsonObject.put("osid", DeviceInfo.getInstance().platform);
            jsonObject.put("lg", DeviceInfo.getInstance().locale);
            jsonObject.put("version", DeviceInfo.getInstance().versionName);
            jsonObject.put("ua", DeviceInfo.getInstance().deviceDescriptor);
            jsonObject.put("ap", "wifi");
        } catch (Exception ex) {

        }
        return jsonObject;
    }

    /**
     * Same flow as reportOppoEvent for the vivo channel, with its own endpoint path. fee is put as
     * given, so a null fee drops the key (org.json removes a name put with null) and an empty fee
     * is sent as an empty string.
     */
    public void reportVivoEvent(final String eventType, final String fee, final AdEventCallback callback) {
        if (!AppConfig.appChannel.equals("vivo")) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";

                    URL url = new URL(AppConfig.adTrackHost + "/bizad/ad/aixzgVivo/adEvent");
                    JSONObject rootobj = new JSONObject();
                    rootobj.put("cmd", "eventCall");
                    rootobj.put("appid", "andsdtlai");

                    rootobj.put("base", buildBaseParams());

                    JSONObject paramobj = new JSONObject();
                    paramobj.put("fee", fee);
                    paramobj.put("eventType", eventType);
                    paramobj.put("addf", RemoteConfig.getInstance(context).getAdDef());

                    if (StringUtil.isEmpty("")) {
                        paramobj.put("imei", "");
                    } else {
                        paramobj.put("imei", Base64Util.encode("".getBytes()));
                    }
                    paramobj.put("idfa", "");
                    paramobj.put("androidid", Base64Util.encode(Utils.getAndroidId().getBytes()));
                    // Unlike the oppo path, oaid is sent only Base64-encoded and there is no
                    // hash_oaid key.
                    paramobj.put("oaid", Base64Util.encode(BaseApplication.getInstance().getOaid().getBytes()));

                    rootobj.put("param", paramobj);

                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    String rootstr = rootobj.toString();
                    // 发送BODY
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(rootstr.getBytes("utf8"));
                    out.flush();
                    out.close();

                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String lines = "";
                    while ((lines = bufferedReader.readLine()) != null) {
                        result += lines;
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    JSONObject jsonObj = new JSONObject(result);
                    String status = jsonObj.getString("status");
                    if (status.equals("0")) { // 成功
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObj.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Dyad-channel variant posting to the generic eventCall endpoint; here androidid and oaid are
     * sent raw, without Base64.
     */
    public void reportDyadEvent(final String eventType, final String fee, final AdEventCallback callback) {
        if (!AppConfig.appChannel.equals("dyad")) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";

                    URL url = new URL(AppConfig.adTrackHost + "/bizad/ad/eventCall");
                    JSONObject rootobj = new JSONObject();
                    rootobj.put("cmd", "eventCall");
                    rootobj.put("appid", "andsdtlai");

                    rootobj.put("base", buildBaseParams());

                    JSONObject paramobj = new JSONObject();
                    // reportEvent passes a null fee here, which leaves the fee key out of param
                    // entirely.
                    paramobj.put("fee", fee);
                    paramobj.put("eventType", eventType);
                    paramobj.put("addf", RemoteConfig.getInstance(context).getAdDef());

                    if (StringUtil.isEmpty("")) {
                        paramobj.put("imei", "");
                    } else {
                        paramobj.put("imei", "");
                    }
                    paramobj.put("idfa", "");
                    paramobj.put("androidid", Utils.getAndroidId());
                    paramobj.put("oaid", BaseApplication.getInstance().getOaid());

                    rootobj.put("param", paramobj);

                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    String rootstr = rootobj.toString();
                    // 发送BODY
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(rootstr.getBytes("utf8"));
                    out.flush();
                    out.close();

                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String lines = "";
                    while ((lines = bufferedReader.readLine()) != null) {
                        result += lines;
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    JSONObject jsonObj = new JSONObject(result);
                    String status = jsonObj.getString("status");
                    if (status.equals("0")) { // 成功
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObj.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Shorthand that always takes the dyad path with no fee, so it sends nothing and never calls
     * back unless the channel is "dyad".
     */
    public void reportEvent(String eventType, AdEventCallback callback) {
        reportDyadEvent(eventType, null, callback);
    }
}
