/*
 * Keeps a map of configuration strings supplied by the server and exposes it through typed getters
 * that fall back to built-in defaults when a key is missing or empty. Construction first reads a
 * cached copy from a serialized file under CommonConfig.getConfPath(). It then sends request code
 * 1017, and on success it replaces the whole map and writes it back to the file. A Timer re-sends
 * the request at the interval from getRefreshTime, but only when the application reports it is in
 * the foreground; otherwise it sets a pending-sync flag on BaseApplication. Getters read configMap
 * directly, so until a response replaces the map they return cached or default values.
 */
package com.om.sdtl.account;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.om.baseutils.Base64Codec;
import com.om.sdtl.AppConfig;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.PermissionUtils;
import com.om.sdtl.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    //load config类
    static final String CONFIG_FILE = "graycontrol.data";
    OnFinishCallback finishListener;
    /**
     * Set to 0 when either config request fails; no other value is assigned to it in this class.
     */
    private static int loadState;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static RemoteConfig instance = null;

    private Context appContext;

    /**
     * Every value is stored as a string. loadConfig and both success callbacks replace the map as
     * a whole instead of editing it, so a key missing from the latest response disappears rather
     * than keeping an older value.
     */
    HashMap<String, String> configMap;

    public RemoteConfig(Context context) {
        this.appContext = context;
        this.configMap = new HashMap<String, String>();
        // Runs before the timer is scheduled, so getRefreshTime below sees at least the values
        // that loadConfig read from the cached file.
        loadRemoteConfig();

        TimerTask task = new TimerTask() {
            public void run() {
                // In the background no request is made; setPendingSync(true) only records that
                // this tick's refresh was skipped.
                if (BaseApplication.getInstance().isInForeground()) {
                    refreshConfig(null);
                } else {
                    BaseApplication.getInstance().setPendingSync(true);
                }
            }
        };
        Timer timer = new Timer();
        // Delay and period are read once here, so a RefreshTime arriving in a later response does
        // not change this timer; e.g. a cached RefreshTime of 2 gives a first run after 120000 ms
        // and then one every 120000 ms.
        long delay = getRefreshTime();
        long period = getRefreshTime();
        //-- schedules the task to be run in an interval
        timer.scheduleAtFixedRate(task, delay, period);
    }

    /**
     * Writes the map with Java serialization, but only when the MANAGE_EXTERNAL_STORAGE permission
     * check passes; otherwise new values live only in memory. IOExceptions are printed and
     * swallowed.
     */
    private void saveConfig(HashMap<String, String> config) {
        boolean canwrite = PermissionUtils.checkPermission(appContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (canwrite) {
            try {
                File p = new File(CommonConfig.getConfPath());
                // mkdir creates only the last path component, so the parent directories of
                // getConfPath() must already exist for the write below to succeed.
                if (!p.exists())
                    p.mkdir();

                // The path is built by direct concatenation, so getConfPath() must end with a
                // separator for the file to land inside that directory.
                File f = new File(CommonConfig.getConfPath() + CONFIG_FILE);
                if (f.exists())
                    f.delete();

                FileOutputStream stream = new FileOutputStream(CommonConfig.getConfPath() + CONFIG_FILE);
                ObjectOutputStream output = new ObjectOutputStream(stream);
                output.writeObject(config);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the cached file exists and deserializes. With the permission granted,
     * the map is first reset to empty, so a missing or unreadable file leaves configMap empty;
     * without the permission, configMap keeps its current contents.
     */
    private boolean loadConfig() {
        boolean canwrite = PermissionUtils.checkPermission(appContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (canwrite) {
            this.configMap = new HashMap<>();
            File config_data = new File(CommonConfig.getConfPath() + CONFIG_FILE);
            if (config_data.exists()) {

                try {
                    FileInputStream stream = new FileInputStream(config_data);
                    // resolveClass is overridden so that only the HashMap and String classes can
                    // be resolved while reading; any other class in the stream raises
                    // InvalidClassException, which the catch below turns into a false return.
                    ObjectInputStream input = new ObjectInputStream(stream) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            String name = desc.getName();
                            if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name))
                                throw new InvalidClassException(name, "Unexpected class in config data");
                            return super.resolveClass(desc);
                        }
                    };
                    // The unchecked cast relies on the file having been written by saveConfig as a
                    // HashMap of strings.
                    configMap = (HashMap<String, String>) input.readObject();
                    stream.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Builds the instance from BaseApplication.appContext and does not use the context argument.
     * Both null checks sit inside the lock, so every call takes the class monitor.
     */
    public static RemoteConfig getInstance(Context context) {
        synchronized (RemoteConfig.class) {
            if (instance == null) {
                synchronized (RemoteConfig.class) {
                    if (instance == null) {
                        instance = new RemoteConfig(BaseApplication.appContext);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Integer getters here share one pattern: a null or empty value gives the built-in default (3
     * in this case), and otherwise Integer.parseInt is applied, so a non-numeric value throws
     * NumberFormatException to the caller.
     */
    public int getWaterMarkNum() {
        String num = configMap.get("WaterMarkNum");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 3;
    }

    public int getRecordPrice() {
        String num = configMap.get("RecordPrice");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 10;
    }

    public int getWaterMarkSvip() {
        String num = configMap.get("WaterMarkSVip");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 100;
    }

    public int getTrialTimes() {
        String times = configMap.get("trialTimes");
        if (StringUtil.isEmpty(times)) {
            return 6;
        } else {
            return Integer.parseInt(times);
        }
    }

    /**
     * Falls back to a built-in help page address when help_zh_hans is absent.
     */
    public String getHelpUrl() {
        String helpUrl = configMap.get("help_zh_hans");
        if (StringUtil.isEmpty(helpUrl))
            return "http://www.help-site.example/app/android/help/zh_hans/indexnew.html";
        return helpUrl;
    }

    public int getUnLoginMaxTextSize() {
        String num = configMap.get("UnLoginMaxTextSize");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 500;
    }

    public int getOnlineMusicCount() {
        String num = configMap.get("OnlineMusicCount");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 0;
    }

    /**
     * Reads the key literally named getTtsSmallId and otherwise returns a fixed built-in ID;
     * getTtsSmallIdAlt reads the same key and differs only in its fallback.
     */
    public String getTtsSmallId() {
        String result = "MINI_PROGRAM_ID_PLACEHOLDER";
        String id = configMap.get("getTtsSmallId");
        if (StringUtil.isEmpty(id) == false)
            result = id;
        return result;
    }

    public int getTextCheckSize() {
        String num = configMap.get("textCheckSize");
        if (StringUtil.isEmpty(num))
            return 0;
        else return Integer.parseInt(num);
    }

    /**
     * Without an AdDef entry, the channel name from AppConfig.appChannel is returned.
     */
    public String getAdDef() {
        String result = AppConfig.appChannel;
        String adDef = configMap.get("AdDef");
        if (StringUtil.isEmpty(adDef) == false)
            result = adDef;
        return result;
    }

    public int getAiCreateNum() {
        String num = configMap.get("AiCreateNum");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 3;
    }

    public int getSvipTextLimit() {
        String limit = configMap.get("SVIPTextLimit");
        if (StringUtil.isEmpty(limit))
            return 100;
        else
            return Integer.parseInt(limit);
    }

    public int getVipMaxTextSize() {
        String num = configMap.get("VipMaxTextSize");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 5000;
    }

    /**
     * Boolean flags treat only the exact string 1 as true; any other non-empty value, such as true
     * or 0, gives false, and here a missing key also gives false.
     */
    public boolean isDeWatermark() {
        String isDeWatermark = configMap.get("isDeWatermark");
        if (StringUtil.isEmpty(isDeWatermark)) {
            return false;
        } else {
            return isDeWatermark.equals("1");
        }
    }

    public int getAnchorDetailVersion() {
        String num = configMap.get("AnchorDetailVersion");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 0;
    }

    public int getMaxTextSize() {
        String maxtext = configMap.get("MaxTextSize");
        if (StringUtil.isNotEmpty(maxtext))
            return Integer.parseInt(maxtext);
        else return 5000;
    }

    public boolean isShowAiChat() {
        String value = configMap.get("isShowAIChat");
        if (StringUtil.isEmpty(value))
            return false;
        else
            return value.equals("1");
    }

    public boolean isUpUseCoupon() {
        String maxtext = configMap.get("isUpUseCoupon");
        if (StringUtil.isEmpty(maxtext))
            return false;
        else
            return maxtext.equals("1");
    }

    public boolean isClearWebView() {
        String value = configMap.get("clearWebView");
        if (StringUtil.isEmpty(value))
            return false;
        else
            return value.equals("1");
    }

    //--newversionurl
    public String getNewVersionUrl() {
        //add channel
        String result = "";
        // Looks first for a channel-specific key built from the channel value in the manifest
        // metadata (channel abc gives abc_newversionurl), then for the generic newversionurl key,
        // and returns an empty string if neither is set.
        try {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            // If the metadata has no channel entry, string concatenation turns null into the key
            // null_newversionurl. A null metaData bundle throws instead, and the catch below
            // returns the empty string.
            channel += "_newversionurl";
            String versionurl = configMap.get(channel);
            if (StringUtil.isNotEmpty(versionurl))
                return versionurl;

            versionurl = configMap.get("newversionurl");
            if (!StringUtil.isEmpty(versionurl))
                return versionurl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * A missing timestamp reads as the string 0.
     */
    public String getTimestamp() {
        String timestamp = configMap.get("timestamp");
        if (StringUtil.isEmpty(timestamp))
            return "0";
        else
            return timestamp;
    }

    public int getWaterMarkVip() {
        String num = configMap.get("WaterMarkVip");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 50;
    }

    /**
     * Converts RefreshTime, a possibly fractional number of minutes, to milliseconds; e.g. 1.5
     * gives 1.5 * 60 * 1000 = 90000. A null map or a missing or non-numeric value (by isNumeric)
     * gives 60000, and the int cast truncates any fraction of a millisecond.
     */
    public int getRefreshTime() {
        if (configMap == null)
            return 60 * 1000;

        String refreshTime = configMap.get("RefreshTime");
        if (StringUtil.isEmpty(refreshTime))
            return 1 * 60 * 1000;

        if (!Base64Codec.DeviceConfig.isNumeric(refreshTime))
            return 1 * 60 * 1000;

        float time = Float.parseFloat(refreshTime);
        return (int) (time * 60 * 1000);
    }

    /**
     * Called by refreshConfig once a request has ended, whether it succeeded, returned unparsable
     * JSON or failed.
     */
    public interface OnFinishCallback {
        public void finish();
    }

    /**
     * Loads the cached file first so getters still have the cached values even if the request
     * fails, then sends request code 1017 with empty data.
     */
    public void loadRemoteConfig() {
        loadConfig();
        RequestCallback mRequestCallback = new RequestCallback() {

            @Override
            public void onSuccess(String values) {
                try {
                    JSONObject jsonResponse = new JSONObject(values);
                    HashMap<String, String> results = new HashMap<String, String>();
                    Iterator<String> iter = jsonResponse.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        // JSONObject.getString converts non-string values such as numbers and
                        // booleans to their string form, so every entry is stored as text.
                        String value = jsonResponse.getString(key);
                        // The status and descinfo keys are skipped, so they never appear in
                        // configMap or in the saved file.
                        if (key.equals("status") || key.equals("descinfo"))
                            continue;
                        results.put(key, value);
                    }
                    // The map is swapped before saving, so getters see the new values even when
                    // the write is skipped for lack of permission.
                    configMap = results;
                    saveConfig(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPartialResult(String method, String data) {
                // Partial results are passed on to RequestHelper together with this same callback.
                RequestHelper.requestWithCallbackAndTag(this, method, data);
            }

            @Override
            public void onFailed(String message) {
                loadState = 0;
            }
        };

        ApiClient.request(appContext, "1017", "", mRequestCallback);

    }

    public String getTtsSmallIdAlt() {
        String result = "MINI_PROGRAM_ID_ALT_PLACEHOLDER";

        String id = configMap.get("getTtsSmallId");
        if (StringUtil.isEmpty(id) == false) {
            result = id;
        }
        return result;
    }

    /**
     * Sends the same request and parses it the same way as loadRemoteConfig, without reading the
     * cached file first. The callback may be null, as it is from the timer; otherwise finish() is
     * called on success, on a JSON error and on request failure.
     */
    public void refreshConfig(OnFinishCallback callback) {

        RequestCallback mRequestCallback = new RequestCallback() {

            @Override
            public void onSuccess(String values) {
                try {
                    JSONObject jsonResponse = new JSONObject(values);
                    HashMap<String, String> results = new HashMap<String, String>();
                    Iterator<String> iter = jsonResponse.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        String value = jsonResponse.getString(key);
                        if (key.equals("status") || key.equals("descinfo")) {
                            continue;
                        }
                        results.put(key, value);

                    }
                    configMap = results;
                    // finish() runs before saveConfig, so the callback sees the new configMap
                    // while the file may not yet be written.
                    if (callback != null) {
                        callback.finish();
                    }
                    saveConfig(results);
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.finish();
                    }
                    e.printStackTrace();
                }

            }

            @Override
            public void onPartialResult(String method, String data) {
                RequestHelper.requestWithCallbackAndTag(this, method, data);
            }

            @Override
            public void onFailed(String message) {
                if (callback != null) {
                    callback.finish();
                }

                loadState = 0;
            }
        };

        ApiClient.request(appContext, "1017", "", mRequestCallback);

    }

    public int getTextSampleVersion() {
        String num = configMap.get("TextSampleVersion");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 0;
    }

    public int getSyncTextSize() {
        String num = configMap.get("SyncTextSize");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 5000;
    }

    public int getSvipMaxTextSize() {
        String num = configMap.get("SvipMaxTextSize");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 10000;
    }

    public int getChargeVersion() {
        String num = configMap.get("charge_version");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 0;
    }

    /**
     * Unlike most flags, a missing key here means true; only an explicit value other than 1 turns
     * it off. isShowWaterMark and isOpenCreateSmallApp use the same rule.
     */
    public boolean isShowWechatPay() {
        String maxtext = configMap.get("isShowWechatPay");
        if (StringUtil.isEmpty(maxtext))
            return true;
        else
            return maxtext.equals("1");
    }

    public int getBanNum() {
        String num = configMap.get("BanNum");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 1;
    }

    public String getNewVersionCode() {
        String versioncode = configMap.get("newversioncode");
        if (StringUtil.isEmpty(versioncode))
            return "0";
        else
            return versioncode;
    }

    public String getNextReleaseVersion() {
        String version = configMap.get("NextReleaseVersion");
        if (StringUtil.isEmpty(version))
            return "0";
        return version;
    }

    public boolean isShowWaterMark() {
        String value = configMap.get("isShowWaterMark");
        if (StringUtil.isEmpty(value))
            return true;
        else
            return value.equals("1");
    }

    public int getExtractCopyNum() {
        String num = configMap.get("ExtractCopyNum");
        if (StringUtil.isNotEmpty(num))
            return Integer.parseInt(num);
        else return 3;
    }

    //--sensitivetext
    public String getSensitivityText() {
        // Falls back to a built-in list of words separated by |.
        String words = configMap.get("SensitivityText");
        if (StringUtil.isEmpty(words)) {
            return "电子烟|薄熙来";
        } else
            return words;
    }

    //--newversiondesc
    public String getNewVersionDesc() {
        String desc = configMap.get("newversiondesc");
        if (StringUtil.isEmpty(desc)) {
            return "";
        }
        return desc;
    }

    public boolean isOpenCreateSmallApp() {
        String value = configMap.get("isOpenCreateSmallApp");
        if (StringUtil.isEmpty(value))
            return true;
        else
            return value.equals("1");
    }

    /**
     * The default is 60 * 60 * 2 = 7200 seconds; a configured value is returned as parsed, without
     * conversion.
     */
    public int getCoupounTime() {
        String secondsVal = configMap.get("getCoupouTime");
        if (StringUtil.isEmpty(secondsVal))
            return 60 * 60 * 2;
        else
            return Integer.parseInt(secondsVal);
    }

    /**
     * The default is 10 * 1 * 1000 = 10000 ms, but a configured value is read as minutes: 0.5
     * gives 0.5 * 60 * 1000 = 30000 ms. There is no isNumeric check here, so a non-numeric value
     * makes Float.parseFloat throw NumberFormatException.
     */
    public int getSplashAdRefreshTime() {
        String refreshTime = configMap.get("SplashADRefreshTime");
        if (StringUtil.isEmpty(refreshTime))
            return 10 * 1 * 1000;
        float time = Float.parseFloat(refreshTime);
        return (int) (time * 60 * 1000);
    }
}
