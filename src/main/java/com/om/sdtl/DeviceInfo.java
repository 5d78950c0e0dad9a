/*
 * A single shared instance starts with defaults: platform is "android" and every other field is
 * "". Those defaults are overwritten only when collect runs.
 */
package com.om.sdtl;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.om.sdtl.utils.Utils;

import java.util.Locale;

/**
 * What the requests tell the server about this device and build.
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public String extraInfo = "";
    public String platform = "android";
    public String locale = "";
    public String versionName = "";
    public String deviceDescriptor = "";

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Reads BaseApplication.appContext, so call collect only after the application's onCreate has
     * set that context.
     */
    public void collect() {
        // This is the default locale's toString form, such as "zh_CN".
        locale = Locale.getDefault().toString();
        // Appends the OS release, so Android 13 gives "android13".
        platform = "android" + Build.VERSION.RELEASE;
        deviceDescriptor = Build.MANUFACTURER + " " + Build.MODEL;
        extraInfo = Utils.getAndroidId();
        try {
            PackageInfo info = BaseApplication.appContext.getPackageManager()
                    .getPackageInfo(BaseApplication.appContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            versionName = "";
        }
    }
}
