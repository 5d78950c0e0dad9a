package com.om.sdtl;

/**
 * App-wide settings. The hosts are the addresses the code calls; tests and the start command
 * point them at the local stand-in server.
 */
public class AppConfig {
    public static String appChannel = "official";
    public static String umengKey = "";

    /** What-code of the handler messages that carry a finished result. */
    public static int resultMessageCode = 1000;
    public static boolean featureEnabled = true;
    /** Set when the account is banned. */
    public static boolean updateRequired = false;

    public static String webHomeUrl = "http://www.help-site.example/app/android/agreement.html";
    public static String privacyPolicyUrl = "http://www.help-site.example/app/android/privacy.html";

    /** The app's backend; requests go to baseUrl + "api", AI writing to baseUrl + "chat". */
    public static String baseUrl = "https://api.sdtl.example/";
    public static String wechatHost = "https://api.weixin.qq.com";
    public static String baiduHost = "https://aip.baidubce.com";
    public static String tencentHost = "https://tms.tencentcloudapi.com";
    public static String adTrackHost = "https://api.adtrack.example";
    public static String originalTextHost = "https://www.lycecho.com";
    public static String uploadHost = "https://oss.sdtl.example";
    /** The customer-service page. */
    public static String serviceUrl = "http://www.support.example/kefu/service/";
}
