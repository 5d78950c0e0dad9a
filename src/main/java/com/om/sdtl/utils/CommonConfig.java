/*
 * Builds the app's storage paths from a single root, mRootPath. That root starts as the external
 * storage directory plus "andsdtlai", and initRootPath(true) can move it to a second storage
 * volume. Most getters read mRootPath and the public DIR_ names each time they are called, so
 * paths fetched before that switch keep pointing at the old root. Directory getters end with a
 * separator and file getters end with a file name. The export paths and the device-id path are
 * built elsewhere and never move.
 */
package com.om.sdtl.utils;

import android.os.Environment;
import android.util.Log;

import com.om.sdtl.BaseApplication;

import java.io.File;
import java.util.UUID;

/**
 * 常量类
 *
 */
public class CommonConfig {

    /**
     * Used as folder names inside the export paths of getExportMp3Path and getExportToolsPath.
     */
    public static final String toolName = "AI写作";
    public static final String recordName = "培音";
    /**
     * Used only by getApkDownloadFloderPath.
     */
    private static final String DIR_APK_DOWNLOD = "download";

    // 根目录
    public static final String DIR_ROOT = "andsdtlai";
    /**
     * 路径分割斜线 /
     */
    public static final char DIR_SP = File.separatorChar;
    /**
     * 样本数据缓存目录
     */
    public static String DIR_SMAPLE = "samples";
    /**
     * 图片存放目录
     */
    public static String DIR_IMG = "img";
    /**
     * 声音数据目录
     */
    public static String DIR_VOICEDATA = "voicedata";
    /**
     * 配置目录
     */
    public static String DIR_CONF = "conf";
    /**
     * 日志目录
     */
    public static String DIR_LOG = "log";
    /**
     * 音乐目录
     */
    public static String DIR_MUSIC = "music";
    /**
     * 临时文件目录
     */
    public static String DIR_TMP = "tmp";
    /**
     * 作品目录
     */
    public static String DIR_Works = "works";
    /**
     * sign 目录
     */
    public static String DIR_SIGN = "sign";
    /**
     * 在手机或SDCARD的根目录创建文件夹，用于保存应用数据
     */
    private static final String SDCARD_ROOT_PATH = SDCardHelper
            .getExternalStorageDirectory() + DIR_SP + DIR_ROOT;
    /**
     * 应用环境目录
     */
    private static String mRootPath = SDCARD_ROOT_PATH;

    /**
     * Example: with '/' as the separator, the result is <root>/andsdtlai/conf/.cate.data.
     */
    public static String getCateFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + ".cate.data";
    }
    public static String getCharFilePath(){return mRootPath + DIR_SP + DIR_CONF + DIR_SP + ".char.data";}

    /**
     * Because getSignPath ends with a separator, the file sits inside the sign directory:
     * <root>/sign/.coupon.data.
     */
    public static String getCouponFilePath(){return getSignPath() + ".coupon.data";}

    public static String getChargeFilePath(){return mRootPath + DIR_SP + DIR_CONF + DIR_SP + ".charge.data";}

    public static String getConsumeCacheFilePath(){return mRootPath + DIR_SP + DIR_CONF + DIR_SP + ".consume_cache.data";}


    /**
     * Built from Environment's directory with literal '/', not from mRootPath, so
     * initRootPath(true) does not move it.
     */
    public static String getExportMp3Path(){
        return Environment.getExternalStorageDirectory()+"/0_"+recordName+"/"+DIR_ROOT+"/";
    }
    public static String getExportToolsPath(){
        return Environment.getExternalStorageDirectory()+"/PeiyinTools/"+toolName+"/";
    }


    /**
     * Ends with a literal '/' instead of DIR_SP.
     */
    public static String getDelayPath() {
        return mRootPath + DIR_SP + DIR_SIGN + DIR_SP + ".delay2/";
    }



    /**
     * Sits at the top of external storage, outside the "andsdtlai" folder, and does not follow
     * mRootPath.
     */
    public static String getDevicePath() {
        return SDCardHelper.getExternalStorageDirectory() + DIR_SP + ".random_deviceid.txt";
    }

    public static String getSampleFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "home_sample.xml";
    }

    public static String getAnchorsFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "anchors.data";
    }

    public static String getRealAnchorsPath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "real_anchors.data";
    }

    public static String getAnchorsTypesFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "type.data";
    }

    public static String getRealAnchorsTypesPath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "real_type.data";
    }

    public static String getBannerPath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "banner.data";
    }

    /**
     * Has a trailing separator so callers can append a file name directly.
     */
    public static String getConfPath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP;
    }

    public static String getRealSamplesPath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "real_anchor_samples.data";
    }

    public static String getVoiceDataPath() {
        return mRootPath + DIR_SP + DIR_VOICEDATA + DIR_SP;
    }

    public static String getRecordSamplesTypesFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "record_samples_type.data";
    }

    public static String getRecordSamplesFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "record_samples.data";
    }

    public static String getTextSamplesTypesFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "text_samples_type.data";
    }

    public static String getTextSamplesFilePath() {
        return mRootPath + DIR_SP + DIR_CONF + DIR_SP + "text_samples.data";
    }


    public static String getSamplesPath() {
        return mRootPath + DIR_SP + DIR_SMAPLE + DIR_SP;
    }

    public static String getImagePath() {
        return mRootPath + DIR_SP + DIR_IMG + DIR_SP;
    }

    public static String getLogPath() {
        return mRootPath + DIR_SP + DIR_LOG + DIR_SP;
    }

    public static String getMusicPath() {
        return mRootPath + DIR_SP + DIR_MUSIC + DIR_SP;
    }

    public static String getTmpPath() {
        return mRootPath + DIR_SP + DIR_TMP + DIR_SP;
    }

    public static String getWorksPath() {
        return mRootPath + DIR_SP + DIR_Works + DIR_SP;
    }

    public static String getSignPath() {
        return mRootPath + DIR_SP + DIR_SIGN + DIR_SP;
    }

    public static String getRootPath() {
        return mRootPath;
    }

    /**
     * Only creates the current root folder and logs on failure; it leaves mRootPath unchanged.
     */
    public static void initRootPath() {
        File file = new File(mRootPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
    }

    /**
     * Always creates the primary root first. Second-storage detection follows, and its failure is
     * only logged.
     */
    public static void initRootPath(boolean useSDCard) {
        File file = new File(mRootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            SDCardHelper.detectSecondStorage(BaseApplication.appContext);
        } catch (Exception e) {
            Log.d("", "iflytts_detectSecondStorage Exception ***");
        }
        if (useSDCard) {
            // Replaces the root used by every mRootPath-based getter; it relies on the detection
            // just before it, and the folder is created when missing.
            mRootPath = SDCardHelper.getSecondStorageDirectory() + DIR_SP + DIR_ROOT;
            File fileSD = new File(mRootPath);
            if (!fileSD.exists()) {
                fileSD.mkdirs();
            }
        }
    }

    /**
     * 获取混合文件路径
     */
    public static String getMixFile() {
        return mRootPath + DIR_SP + DIR_MUSIC + DIR_SP + ".mix.mp3";
    }

    public static String getMp3TmpPath(){
        return mRootPath + DIR_SP + DIR_MUSIC + DIR_SP + "tmp.mp3";
    }

    public static String getApkDownloadFloderPath(){
        return mRootPath + DIR_SP + DIR_APK_DOWNLOD + DIR_SP;
    }

    /**
     * Removing the dashes leaves 32 hex characters.
     */
    public static String getFormatRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取二维码图片路径
     */
    public static String getQRPath() {
        // The QR image lives in the img folder, the same place getImagePath returns.
        return mRootPath + DIR_SP + DIR_IMG + DIR_SP + "qrcode.jpg";
    }
}
