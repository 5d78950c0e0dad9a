/*
 * A singleton that asks OrderApi for an order string, then passes it to Alipay's PayTask on a
 * background thread. The result is handled back on the activity's UI thread: on success it posts
 * an RxBus "refresh" event and syncs the VIP state through VipManager, and otherwise it shows a
 * toast.
 */
package com.om.sdtl.base64;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.hwangjr.rxbus.RxBus;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.account.VipManager;
import com.om.sdtl.api.OrderApi;
import com.om.sdtl.event.PlaybackItem;

import java.util.Map;

/**
 * Pays a plan with Alipay: the server makes the order (1171), which goes to Alipay. A paid
 * order ("9000") posts "pay_vip_success" and syncs the VIP state.
 */
public class AlipayHelper {
    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private static AlipayHelper instance;
    private final Context context;

    private AlipayHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context wins; the context passed to later calls is ignored.
     */
    public static synchronized AlipayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayHelper(context);
        }
        return instance;
    }

    public void pay(String productId, String type, double fee, double originPrice, int quantity, Activity activity) {
        // createOrder receives its arguments in the order fee, originPrice, type, productId, which
        // differs from pay's own order.
        new OrderApi(context).createOrder(new OrderApi.OrderCallback() {
            @Override
            public void onSuccess(String agent) {
                // payV2 blocks until the Alipay flow ends, so it must not run on the main thread.
                new Thread(() -> {
                    Map<String, String> result = new PayTask(activity).payV2(agent, true);
                    activity.runOnUiThread(() -> {
                        // Putting the constant first keeps a missing resultStatus from throwing; a
                        // null resultStatus takes the failure branch.
                        if ("9000".equals(result.get("resultStatus"))) {
                            // The refresh event is posted before the VIP sync, so listeners may
                            // react before the synced VIP state arrives.
                            RxBus.get().post("refresh", new PlaybackItem("pay_vip_success"));
                            VipManager.getInstance(context).syncVipStatus("payVip", null);
                        } else {
                            ToastUtil.show(activity, "支付未完成");
                        }
                    });
                }).start();
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.show(activity, message);
            }
        }, fee, originPrice, type, productId);
    }
}
