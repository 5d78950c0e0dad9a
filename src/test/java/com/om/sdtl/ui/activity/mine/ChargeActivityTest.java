/*
 * Covers ChargeActivity: the plan grid and its fallback, payment that the stub always answers as
 * unpaid, the coupon offered on back, and VIP sync. open waits for the plan grid, which loads
 * asynchronously. Only paidUserSyncsVip changes AppConfig.appChannel, and resetChannel puts
 * "official" back after every test.
 */
package com.om.sdtl.ui.activity.mine;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.AppConfig;
import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.home.AICreateActivity;
import com.om.sdtl.ui.dialog.PayDialog;
import com.om.sdtl.ui.dialog.UseCouponDialog;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership screen: plans, payment (answered unpaid), the coupon and the VIP sync.
 */
public class ChargeActivityTest extends AppTest {

    @After
    public void resetChannel() {
        AppConfig.appChannel = "official";
    }

    /** Opens the screen and waits for its plan grid. */
    private ChargeActivity open() {
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // The grid adapter is set and filled only after the plans arrive.
        waitFor(() -> a.mVipGv.getAdapter() != null && a.mVipGv.getAdapter().getCount() > 0);
        return a;
    }

    private static String payText(ChargeActivity a) {
        return a.mMoneyGradientView.getText();
    }

    @Test
    public void plansShown() {
        ChargeActivity a = open();
        assertEquals("点击登录", a.mNameTv.getText().toString());
        assertEquals(4, a.mVipGv.getAdapter().getCount());
        assertEquals("[终身会员, ￥, 198, 原价398, 0.1元/天]", texts(a.mVipGv.getChildAt(0)).toString());
        assertEquals("[年度会员, ￥, 98, 原价198, 0.3元/天]", texts(a.mVipGv.getChildAt(1)).toString());
        // The first plan is selected at the start, so the pay button shows its 198.
        assertEquals("确认并支付￥198", payText(a));
        // Selecting the third plan changes the button to that plan's price.
        a.mVipGv.performItemClick(a.mVipGv.getChildAt(2), 2, 2);
        assertEquals("确认并支付￥45", payText(a));
    }

    @Test
    public void emptyServerListFallsBackToBundledPlans() {
        // With no plans from the server the screen still shows the four bundled plans.
        server.store().plans().clear();
        ChargeActivity a = open();
        assertEquals("[终身会员, ￥, 198, 原价398, 0.1元/天]", texts(a.mVipGv.getChildAt(0)).toString());
        assertEquals(4, a.mVipGv.getAdapter().getCount());
    }

    @Test
    public void payIsAnsweredUnpaid() {
        login("13800000001");
        ChargeActivity a = open();
        a.findViewById(R.id.pay_ll).performClick();
        // Runs the main looper so the pay dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        pay.findViewById(R.id.m_alipay_ll).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = server.store().orders().get(0);
        assertEquals("1171", order.cmd);
        assertEquals("198", order.params.get("fee"));
        assertFalse(order.paid);

        a.findViewById(R.id.pay_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_wx_ll).performClick();
        // The second order is recorded, but the weixin payment stops with the install prompt.
        waitFor(() -> "请先安装微信，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1039", server.store().orders().get(1).cmd);
        // Neither attempt paid, so the VIP status stays -1 and the screen says the user is not
        // VIP.
        assertEquals("-1", CommonSetting.instance().getVipStatus());
        assertEquals("你还不是VIP会员哦~", a.mVipTimeTv.getText().toString());
    }

    @Test
    public void payWhenLoggedOutLeadsToLogin() {
        ChargeActivity a = open();
        a.findViewById(R.id.pay_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_rigth).performClick();
        assertEquals(PreLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logged out, pay shows the login tip, and its right button goes to login without creating
        // any order.
        assertTrue(server.store().orders().isEmpty());
    }

    @Test
    public void wechatPaySwitchedOff() {
        server.store().config().put("isShowWechatPay", "0");
        // The config change reaches RemoteConfig asynchronously, so the screen is opened only
        // after the switch is seen.
        waitFor(() -> !RemoteConfig.getInstance(RuntimeEnvironment.getApplication()).isShowWechatPay());
        login("13800000001");
        ChargeActivity a = open();
        a.findViewById(R.id.pay_ll).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, pay.findViewById(R.id.m_wx_ll).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.m_alipay_ll).getVisibility());
    }

    @Test
    public void couponOfferedAndApplied() {
        ChargeActivity a = open();
        // The coupon comes after a delay, so the main looper clock is advanced one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.coupon != null);
        // The first back, with a coupon on hand, shows the coupon dialog instead of closing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof UseCouponDialog);
        assertEquals("30", ((TextView) d.findViewById(R.id.m_price_tv)).getText().toString());
        // The discounted price is 198 - 30 = 168.
        assertEquals("168", ((TextView) d.findViewById(R.id.m_discount_price_tv)).getText().toString());
        d.findViewById(R.id.m_close_iv).performClick();
        waitFor(() -> a.mCouponLl.getVisibility() == View.VISIBLE);
        assertTrue(((String) SPUtils.get("vip_coupon", "")).contains("终身会员限时立减券"));
        assertEquals("30", a.mCouponPriceTv.getText().toString());
        // With the coupon applied the price shows as 168.0, while without a coupon it shows 198.
        assertEquals("确认并支付￥168.0", payText(a));
        // The coupon has already been offered, so the second back closes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void expiredCouponIsDroppedAndFetchedAgain() {
        long now = System.currentTimeMillis() / 1000;
        // A stored coupon that started 7200 seconds ago and ended one second ago.
        SPUtils.put("vip_coupon", "{\"price\":\"30\",\"desc\":\"old\",\"start_time\":\"" + (now - 7200) + "\",\"end_time\":\"" + (now - 1) + "\"}");
        ChargeActivity a = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.coupon != null && !"old".equals(a.coupon.desc));
        // The expired coupon is removed from storage, and the fresh one is not applied, so no
        // coupon row shows and the price stays 198.
        assertEquals("", SPUtils.get("vip_coupon", ""));
        assertEquals(View.GONE, a.mCouponLl.getVisibility());
        assertEquals("确认并支付￥198", payText(a));
    }

    @Test
    public void paidUserSyncsVip() {
        login("13800000001");
        Store.User u = server.store().user(UserManager.getInstance().userId);
        u.coins = 6;
        // VIP for 30 days: 30 * 24 * 3600 seconds ahead.
        server.store().setVip(u.userid, System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.showTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh link pulls VIP status and credits from the server.
        home.findViewById(R.id.refresh_vip_tv).performClick();
        waitFor(() -> "1".equals(CommonSetting.instance().getVipStatus()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the first ten characters of the stored end time are compared with the label.
        String end = CommonSetting.instance().getVipEndTime().substring(0, 10);
        assertEquals("会员到期时间:" + end, ((TextView) home.findViewById(R.id.m_viptime_tv)).getText().toString());
        assertEquals(6, CreditManager.getInstance().getCredits());
        // For a VIP user, charge1 opens AICreateActivity instead of the charge screen.
        home.findViewById(R.id.charge1).performClick();
        assertEquals(AICreateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With the channel set to oppo, the label reads "VIP:<end>到期", and a pay success event
        // reports an ad event carrying the fee.
        AppConfig.appChannel = "oppo";
        ChargeActivity a = open();
        assertTrue(a.mVipTimeTv.getText().toString().startsWith("VIP:" + end + "到期"));
        // Posts the same event the app sends after a VIP payment, without any real payment.
        RxBus.get().post("refresh", new PlaybackItem("pay_vip_success"));
        waitFor(() -> !server.store().adEvents().isEmpty());
        assertTrue(server.store().adEvents().get(0).contains("\"fee\":\"198\""));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
