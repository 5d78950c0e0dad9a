/*
 * A singleton that asks PaymentService for WeChat prepay fields, copies them into a PayReq, and
 * sends it through the WeChat SDK. It only launches the payment; nothing in this class reacts to
 * the payment's outcome.
 */
package com.om.sdtl.base64;

import android.app.Activity;
import android.content.Context;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.api.PaymentService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays a plan with WeChat: the server makes the prepay order (1039), which goes to WeChat.
 */
public class WechatPayHelper {
    /**
     * The same appId both registers the SDK and signs the request's appId field, so the two always
     * match.
     */
    public static String appId = "YOUR_WECHAT_APPID";
    private static WechatPayHelper instance;
    private final Context context;

    /**
     * Stores the application context, so the singleton holds no Activity.
     */
    private WechatPayHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WechatPayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WechatPayHelper(context);
        }
        return instance;
    }

    public void pay(String productId, String type, double fee, double originPrice, int quantity, Activity activity) {
        new PaymentService(context).createPayment(new PaymentService.PaymentListener() {
            @Override
            public void onPayReady(String partnerid, String prepayid, String noncestr, String timestamp, String packagevalue, String auth, String sign) {
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerid;
                req.prepayId = prepayid;
                req.nonceStr = noncestr;
                req.timeStamp = timestamp;
                req.packageValue = packagevalue;
                req.sign = sign;
                // A new IWXAPI is created and registered on every payment, using the calling
                // activity.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                api.registerApp(appId);
                // Because of short-circuiting, sendReq is tried only when WeChat is installed.
                // Either a missing app or a refused request shows the same toast.
                if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                    ToastUtil.show(activity, "请先安装微信，支付未完成");
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.show(activity, message);
            }
        }, fee, originPrice, type, productId);
    }
}
