/*
 * Syncs the signed-in user's VIP end time, VIP status and coin credits from ConsumeManager into
 * CommonSetting and CreditManager, and spends coins through CoinApi. Each change is announced by
 * posting PlaybackItem events on the RxBus tag refresh. After a payment, syncVipStatus("payVip",
 * ...) keeps re-querying while the returned end time equals the stored one, bounded by a counter
 * in CommonSetting. Every loaded result also forces a token refresh through TokenManager.
 */
package com.om.sdtl.account;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.api.CoinApi;
import com.om.sdtl.api.ConsumeManager;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.requests.bean.ConsumeInfo;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

public class VipManager {
    public interface CoinCallback {
        public void onSuccess2();

        public void onFailure();
    }

    public interface VipCallback {
        public void onSuccess();

        public void onFailed(String error);
    }

    public interface ConsumeCallback {
        public void onResult(int status, String message);
    }

    private static VipManager instance;
    /**
     * Static and set in the constructor, which runs only on the first getInstance call; context
     * arguments passed later are ignored.
     */
    private static Context appContext;

    private VipManager(Context context) {
        appContext = context;
    }


    /**
     * Refreshes user info, stores the end time and status, then posts the userinfo, vip and export
     * refresh events. An empty status is stored as -1, the same value used for a logged-out user,
     * and status 1 also resets the saved charge_num to 0.
     */
    private void applyVipInfo(ConsumeCallback callback, String end, String vipStatus) {
        UserManager.getInstance().refreshUserInfo();
        if (StringUtil.isEmpty(vipStatus)) {
            vipStatus = "-1";
        }
        CommonSetting.instance().setVipEndTime(end);
        CommonSetting.instance().setVipStatus(vipStatus);
        RxBus.get().post("refresh", new PlaybackItem("userinfo"));
        RxBus.get().post("refresh", new PlaybackItem("vip"));
        RxBus.get().post("refresh", new PlaybackItem("export"));
        if (vipStatus.equals("1")) {
            int charge_num = 0;
            SPUtils.put("charge_num", charge_num);
        }
    }

    public static synchronized VipManager getInstance(Context context) {
        if (instance == null) {
            instance = new VipManager(context);
        }
        return instance;
    }

    public void refreshVip(VipCallback callback) {
        syncVipStatus("", null);
    }



    /**
     * A logged-out user has the VIP data cleared locally without any request; with no network,
     * nothing is changed at all.
     */
    public void syncVipStatus(String type, ConsumeCallback callback) {
        if (UserManager.getInstance().isLoggedIn() == false) {
            CommonSetting.instance().setVipEndTime("");
            CommonSetting.instance().setVipStatus("-1");
            RxBus.get().post("refresh", new PlaybackItem("vip"));
            RxBus.get().post("refresh", new PlaybackItem("userinfo"));
            return;
        }
        //如果没有网络就不刷新
        if (Utils.isHasNet(appContext) == false) {
            return;
        }
        // Bounds the payVip re-query loop. Starting from 0, 21 loads with an unchanged end time
        // push the counter to 21, and the next call sees 21 > 20, resets it to 0 and stops. Only
        // this branch sets the counter back to zero, and the check applies to every type, not only
        // payVip.
        if(CommonSetting.instance().getConsumeNums()>20){
            CommonSetting.instance().setConsumeNums(0);
            return;
        }

        ConsumeManager.ConsumeCallback mConsumeCallback = new ConsumeManager.ConsumeCallback() {

            @Override
            public void onInfoLoaded(ConsumeInfo info) {
                // Credits are updated on every loaded result, before the VIP branch is chosen.
                CreditManager.getInstance().setCredits(info.coins);
                if (type.equals("payVip")) {
                    //支付后到期时间未变则重新查询
                    if (CommonSetting.instance().getVipEndTime().equals(info.vipendtime)) {
                        int j = CommonSetting.instance().getConsumeNums();
                        j++;
                        CommonSetting.instance().setConsumeNums(j);
                        syncVipStatus("payVip", callback);
                    } else {
                        applyVipInfo(callback, info.vipendtime, info.vipStatus);
                    }
                } else {
                    applyVipInfo(callback, info.vipendtime, info.vipStatus);
                }
                //refresh token
                TokenManager.getInstance().refreshToken(true);

            }

            // Load failures are ignored, so neither the stored VIP data nor the re-query counter
            // changes.
            @Override
            public void onFailed(String message) {
                //not handle message
            }
        };
        ConsumeManager manager = new ConsumeManager(appContext);
        manager.loadConsumeInfo(mConsumeCallback);
    }

    /**
     * Returns silently for a logged-out user, so the callback is not called in that case.
     */
    public void spendCoins(CoinCallback callback, String title, String theme, String content) {
        if (UserManager.getInstance().isLoggedIn() == false)
            return;

        CoinApi.CoinCallback mCoinCallback = new CoinApi.CoinCallback() {
            @Override
            public void onSuccess(String message) {
                if (callback != null) {
                    // The callback runs before coinBalance is set, so a listener reading the
                    // balance inside onSuccess2 still sees the old value.
                    callback.onSuccess2();
                }
                UserManager manager = UserManager.getInstance();
                // The success message is parsed as the new coin balance; a non-numeric message
                // throws NumberFormatException after the callback has already run.
                manager.coinBalance = Integer.parseInt(message);
                RxBus.get().post("refresh", new PlaybackItem("coin"));
                RxBus.get().post("refresh", new PlaybackItem("userinfo"));
            }

            @Override
            public void onFailed(String error) {
                // On failure the refresh events go out first and the callback last, the reverse of
                // the order used on success.
                RxBus.get().post("refresh", new PlaybackItem("coin"));
                RxBus.get().post("refresh", new PlaybackItem("userinfo"));
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };

        CoinApi pApi = new CoinApi(appContext);
        pApi.consumeCoins(mCoinCallback, title, theme, content);
    }


}
