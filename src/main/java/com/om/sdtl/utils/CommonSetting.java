/*
 * Reads and writes user settings through SPUtils under fixed string keys, using one lazily created
 * instance that holds no fields of its own. Some setters first turn empty input into a default,
 * such as "" for voice values, "0" for the SVIP flag, and Integer.MAX_VALUE for limits. Limits and
 * counters are stored as strings and parsed with Integer.parseInt on read. The key strings must
 * stay unchanged to read back values saved earlier, and each getter's cast assumes the matching
 * setter stored the value with that type.
 */
package com.om.sdtl.utils;

import android.os.Build;

public class CommonSetting {
    /**
     * Set once by instance(); later calls return this same object.
     */
    private static CommonSetting mSelf = null;
    private CommonSetting() {

    }
    /**
     * 获取唯一实例
     */
    public static synchronized CommonSetting instance(){
        // The synchronized method stops two threads from each creating an instance.
        if (mSelf == null) {
            mSelf = new CommonSetting();
        }
        return mSelf;
    }

    public void  setVoiceDegree(String strVoiceDegree){
        // Values that StringUtil.isEmpty reports as empty are saved as "" so the getter reads back
        // an empty string.
        if (StringUtil.isEmpty(strVoiceDegree)) {
            strVoiceDegree = "";
        }
        SPUtils.put("VoiceDegree", strVoiceDegree);
    }

    public String getVoiceDegree(){
        return (String) SPUtils.get("VoiceDegree", "");
    }

    public void  setVoiceEmotion(String strVoiceEmotion){
        if (StringUtil.isEmpty(strVoiceEmotion)) {
            strVoiceEmotion = "";
        }
        SPUtils.put("VoiceEmotion", strVoiceEmotion);
    }

    public String getVoiceEmotion(){
        return (String) SPUtils.get("VoiceEmotion", "");
    }

    public void  setIsVoiceEmotion(boolean bIsVoiceEmotion){
        SPUtils.put("IsVoiceEmotion", bIsVoiceEmotion);
    }

    public boolean  getIsVoiceEmotion(){
        return (Boolean) SPUtils.get("IsVoiceEmotion", false);
    }

    public void  setVipStatus(String strVipStatus){
        SPUtils.put("VipStatus", strVipStatus);
    }

    /**
     * When the key is absent, "" is returned without calling SPUtils.get.
     */
    public String getVipStatus(){
        if (SPUtils.contains("VipStatus")) {
            return (String) SPUtils.get("VipStatus", "");
        }
        return "";
    }

    public void  setVipEndTime(String strVipEndTime){
        if (StringUtil.isEmpty(strVipEndTime)) {
            strVipEndTime = "";
        }
        SPUtils.put("VipEndTime", strVipEndTime);
    }

    public String getVipEndTime(){
        if (SPUtils.contains("VipEndTime")) {
            return (String) SPUtils.get("VipEndTime", "");
        }
        return "";
    }

    public void  setIsSVipVoicePerson(String strIsSVipVoicePerson){
        if (StringUtil.isEmpty(strIsSVipVoicePerson)) {
            strIsSVipVoicePerson = "0";
        }
        // Stored as a boolean, not as the string: only "1" gives true, and empty input becomes
        // "0", which gives false.
        SPUtils.put("IsSVipVoicePerson", strIsSVipVoicePerson.equals("1"));
    }

    public boolean getIsSVipVoicePerson(){
        return (Boolean) SPUtils.get("IsSVipVoicePerson", false);
    }

    public void  setBackgroundMusicPath(String strBackgroundMusicPath){
        SPUtils.put("BackgroundMusicPath", strBackgroundMusicPath);
    }

    public String getBackgroundMusicPath(){
        if (SPUtils.contains("BackgroundMusicPath")) {
            return (String) SPUtils.get("BackgroundMusicPath", "");
        }
        return "";
    }

    public void  setBackgroundMusicName(String strBackgroundMusicName){
        SPUtils.put("BackgroundMusicName", strBackgroundMusicName);
    }

    public String getBackgroundMusicName(){
        if (SPUtils.contains("BackgroundMusicName")) {
            // The fallback text is the name shown when no track has been chosen.
            return (String) SPUtils.get("BackgroundMusicName", "免费音乐");
        }
        return "免费音乐";
    }

    public void  setBackgroundMusicUrl(String strBackgroundMusicUrl){
        SPUtils.put("BackgroundMusicUrl", strBackgroundMusicUrl);
    }

    public String getBackgroundMusicUrl(){
        return (String) SPUtils.get("BackgroundMusicUrl", "");
    }

    public void  setBackgroundMusicVersion(int unBackgroundMusicVersion){
        SPUtils.put("BackgroundMusicVersion", unBackgroundMusicVersion);
    }

    public int getBackgroundMusicVersion(){
        return (Integer) SPUtils.get("BackgroundMusicVersion", 0);
    }

    public void  setIsBackgroundMusic(boolean bIsBackgroundMusic){
        SPUtils.put("IsBackgroundMusic", bIsBackgroundMusic);
    }

    public boolean  getIsBackgroundMusic(){
        if (SPUtils.contains("IsBackgroundMusic")) {
            // Background music counts as on until it is turned off explicitly.
            return (Boolean) SPUtils.get("IsBackgroundMusic", true);
        }
        return true;
    }

    public void setBackgroundMusicVolume(float fBackgroundMusicVolume){
        SPUtils.put("BackgroundMusicVolume", fBackgroundMusicVolume);
    }

    public float  getBackgroundMusicVolume(){
        if (SPUtils.contains("BackgroundMusicVolume")) {
            // An unset volume reads as 0.5f; getTextVolume uses the same default.
            return (Float) SPUtils.get("BackgroundMusicVolume", 0.5f);
        }
        return 0.5f;
    }

    public void setTextVolume(float fTextVolume){
        SPUtils.put("TextVolume", fTextVolume);
    }

    public float  getTextVolume(){
        if (SPUtils.contains("TextVolume")) {
            return (Float) SPUtils.get("TextVolume", 0.5f);
        }
        return 0.5f;
    }

    public void  setTextSamplesVersion(int unTextSamplesVersion){
        SPUtils.put("TextSamplesVersion", unTextSamplesVersion);
    }

    public int getTextSamplesVersion(){
        return (Integer) SPUtils.get("TextSamplesVersion", 0);
    }

    public void  setChargeVersion(int unRechargeVersion){
        // Stored under "rechargeVersion", not the method's name; getChargeVersion reads the same
        // key.
        SPUtils.put("rechargeVersion", unRechargeVersion);
    }

    public int getChargeVersion(){
        int unRechargeVersion = 0;
        // Any exception, such as a wrong stored type in the cast, falls back to 0.
        try {
            if (SPUtils.contains("rechargeVersion")) {
                unRechargeVersion = (Integer) SPUtils.get("rechargeVersion", 0);
            }
        } catch (Exception e) {
            unRechargeVersion =0;
        }
        return unRechargeVersion;
    }

    public void  setAnchorDetailVersion(int unAnchorDetailVersion){
        SPUtils.put("AnchorDetailVersion", unAnchorDetailVersion);
    }

    public int getAnchorDetailVersion(){
        // Defaults to 1, not 0, both when the key is missing and on an exception.
        int unAnchorDetailVersion = 1;
        try {
            if (SPUtils.contains("AnchorDetailVersion")) {
                unAnchorDetailVersion = (Integer) SPUtils.get("AnchorDetailVersion", 1);
            }
        } catch (Exception e) {
            unAnchorDetailVersion =1;
        }
        return unAnchorDetailVersion;
    }

    public void  setFeedBackUrl(String strFeedBackUrl){
        SPUtils.put("FeedBackUrl", strFeedBackUrl);
    }

    public String getFeedBackUrl(){
        return (String) SPUtils.get("FeedBackUrl", "");
    }

    public void  setIsTodayFirst(String strIsTodayFirst){
        // The key is "isToday"; an unset value reads as the string "0".
        SPUtils.put("isToday", strIsTodayFirst);
    }

    public String  getIsTodayFirst(){
        if (SPUtils.contains("isToday")) {
            return (String) SPUtils.get("isToday", "0");
        }
        return "0";
    }

    public void  setIsRetainFirst(String strIsRetainFirst){
        SPUtils.put("isRetainToday", strIsRetainFirst);
    }

    public String  getIsRetainFirst(){
        if (SPUtils.contains("isRetainToday")) {
            return (String) SPUtils.get("isRetainToday", "0");
        }
        return "0";
    }

    public void  setISShowNextTip(boolean bISShowNextTip){
        SPUtils.put("ISShowNextTip", bISShowNextTip);
    }

    public boolean  getISShowNextTip(){
        return (Boolean) SPUtils.get("ISShowNextTip", true);
    }

    public void  setIsClipboardEnable(boolean bIsClipboardEnable){
        SPUtils.put("IsClipboardEnable", bIsClipboardEnable);
    }

    public boolean  getIsClipboardEnable(){
        // On API level 29 and above this always returns false, whatever value is stored.
        if (Build.VERSION.SDK_INT >= 29) {
            return false;
        }
        return (Boolean) SPUtils.get("IsClipboardEnable", true);
    }

    public void  setConsumeNums(int bConsumeNums){
        SPUtils.put("consume_num", bConsumeNums);
    }

    public int  getConsumeNums(){
        if (SPUtils.contains("consume_num")) {
            // An unset count reads as 0.
            return (Integer) SPUtils.get("consume_num", 0);
        }
        return 0;
    }

    public void  setAIWriteLimit(String  strAIWriteLimit){
        if (StringUtil.isEmpty(strAIWriteLimit)) {
            // Empty input is stored as "2147483647", while a key that was never set reads as 0.
            strAIWriteLimit = String.valueOf(Integer.MAX_VALUE);
        }
        SPUtils.put("AIWriteLimit", strAIWriteLimit);
    }

    public int getAIWriteLimit(){
        // Parses the stored string; a value that is not a decimal integer throws
        // NumberFormatException.
        return Integer.parseInt((String)SPUtils.get("AIWriteLimit", "0"));
    }

    public void  setSeniorLimit(String strSeniorLimit){
        if (StringUtil.isEmpty(strSeniorLimit)) {
            strSeniorLimit = String.valueOf(Integer.MAX_VALUE);
        }
        SPUtils.put("SeniorLimit", strSeniorLimit);
    }

    public int getSeniorLimit(){
        return Integer.parseInt((String)SPUtils.get("SeniorLimit", "0"));
    }

    public void  setOriginalLimit(String strOriginalLimit){
        if (StringUtil.isEmpty(strOriginalLimit)) {
            strOriginalLimit = String.valueOf(Integer.MAX_VALUE);
        }
        SPUtils.put("OriginalLimit", strOriginalLimit);
    }

    public int getOriginalLimit(){
        return Integer.parseInt((String)SPUtils.get("OriginalLimit", "0"));
    }

    public void  setAIWriteNum(String strAIWriteNum){
        // Callers must pass a decimal integer string, because getAIWriteNum parses it with
        // Integer.parseInt and applies no empty-input default.
        SPUtils.put("AIWriteNum", strAIWriteNum);
    }

    public int getAIWriteNum(){
        return Integer.parseInt((String)SPUtils.get("AIWriteNum", "0"));
    }

    public void  setSeniorNum(String strSeniorNum){
        // Same rule as setAIWriteNum: getSeniorNum parses this value as an int.
        SPUtils.put("SeniorNum", strSeniorNum);
    }

    public int getSeniorNum(){
        return Integer.parseInt((String)SPUtils.get("SeniorNum", "0"));
    }

    public void  setOriginalNum(String strOriginalNum){
        // Same rule: getOriginalNum parses this value as an int.
        SPUtils.put("OriginalNum", strOriginalNum);
    }

    public int getOriginalNum(){
        return Integer.parseInt((String)SPUtils.get("OriginalNum", "0"));
    }
}
