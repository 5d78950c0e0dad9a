package com.om.sdtl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.om.baseutils.Base64Codec.DisplayUtils;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.AppConfig;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.api.AdEventReporter;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.StatusListener;
import com.om.sdtl.permission.PermissionActivity;
import com.om.sdtl.ui.activity.mine.AddGroupActivity;
import com.om.sdtl.ui.activity.mine.PreLoginActivity;
import com.om.sdtl.ui.dialog.CommonTipsDialog;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Utils {
    private static long lastClickTime;

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int getScreenW(Context context) {
        return getDeviceInfo(context)[0];
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * a / b rounded half up to scale decimals.
     */
    public static float div(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * The number in value written with a DecimalFormat pattern such as "#.##".
     */
    public static String setFormat(String pattern, String value) {
        return new DecimalFormat(pattern).format(new BigDecimal(value));
    }

    public static boolean isFastDoubleClick(int intervalMillis) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < intervalMillis;
        lastClickTime = now;
        return fast;
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(BaseApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made once for this installation.
     */
    public static String getDeviceId(Context context) {
        String id = (String) SPUtils.get("device_id", "");
        if (StringUtil.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put("device_id", id);
        }
        return id;
    }

    public static int getVersionCode() {
        try {
            PackageInfo info = BaseApplication.appContext.getPackageManager()
                    .getPackageInfo(BaseApplication.appContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The device and account fields the template pages ask for, as JSON.
     */
    public static String getBaseInfos(Context context, String userId) {
        JSONObject base = new AdEventReporter(context).buildBaseParams();
        try {
            base.put("userid", userId);
        } catch (JSONException ignored) {
        }
        return base.toString();
    }

    /**
     * Draws the content under a transparent status bar and moves the view below it.
     */
    public static void setStatusBar(Activity activity, View view) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (view != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * A question with two answers; the callback gets 1 for the right one and 0 for the left one.
     */
    public static void showTip(Activity activity, String msg, String left, String right, IntCallback callback) {
        CommonTipsDialog dialog = new CommonTipsDialog(activity, new CommonTipsDialog.Callback() {
            @Override
            public void onRightClick() {
                if (callback != null) callback.onCount(1);
            }

            @Override
            public void onLeftClick() {
                if (callback != null) callback.onCount(0);
            }
        });
        dialog.setCancelable(true);
        dialog.showDialog(msg, left, right);
    }

    public static void goLogin(Activity activity) {
        PreLoginActivity.start(activity);
    }

    public static void goService(int type, Activity activity) {
        AddGroupActivity.start(activity, AppConfig.serviceUrl);
    }

    /**
     * Explains and asks for permissions; the answer comes back to the caller as request 1000.
     */
    public static void goPermission(Activity activity, ArrayList<String> tips, ArrayList<String> permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putStringArrayListExtra("tips", tips);
        intent.putStringArrayListExtra("permissions", permissions);
        activity.startActivityForResult(intent, 1000);
    }

    public static void UMInit(Context context) {
        UMConfigure.init(context, AppConfig.umengKey, AppConfig.appChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Logging in needs the privacy policy agreed first; without it this says so and returns true.
     */
    public static boolean isShowLoginPermission(Activity activity) {
        if ((Boolean) SPUtils.get("agree_permission", false)) {
            return false;
        }
        ToastUtil.show(activity, "请先同意隐私政策后再登录");
        return true;
    }

    /**
     * The daily quota gate: under the limit onStateError(STATE_ONE) lets the request go on; at
     * the limit a VIP hears STATE_THREE (today's uses are spent), anyone else STATE_FIVE (buy).
     */
    public static void writeRequestHelp(int limit, int used, StatusListener listener) {
        if (used < limit) {
            listener.onStateError(StatusListener.STATE_ONE);
        } else if ("1".equals(CommonSetting.instance().getVipStatus())) {
            listener.onStateChange(StatusListener.STATE_THREE);
        } else {
            listener.onStateChange(StatusListener.STATE_FIVE);
        }
    }

    /**
     * Template titles that have their own icon; the others show the default one.
     */
    public static Map<String, Integer> getSortMap() {
        return new HashMap<>();
    }

    public static Bitmap getViewBitmapNoBg(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the picture as invite.jpg in the app's image folder and in the gallery, then calls
     * back with 1 on the main thread.
     */
    public static void onSaveBitmap(Bitmap bitmap, Activity activity, IntCallback callback) throws Exception {
        File file = new File(CommonConfig.getImagePath() + "invite.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "invite", null);
        activity.runOnUiThread(() -> callback.onCount(1));
    }

    /**
     * Makes the app's folders on external storage.
     */
    public static void createDirectory() {
        for (String dir : new String[]{CommonConfig.getConfPath(), CommonConfig.getImagePath(), CommonConfig.getMusicPath(),
                CommonConfig.getVoiceDataPath(), CommonConfig.getWorksPath(), CommonConfig.getSignPath(), CommonConfig.getTmpPath()}) {
            new File(dir).mkdirs();
        }
    }

    public static void initSDCard() {
        CommonConfig.initRootPath();
        createDirectory();
    }
}
