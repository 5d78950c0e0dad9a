/*
 * Robolectric tests of CreationActivity, a WebView page, and the object it registers on the page's
 * JavaScript bridge. open starts the activity with title and url extras, then keeps the
 * ShadowWebView and the bridge object so that tests can call the bridge methods as the page would.
 * The activity answers the page by loading javascript: URLs, which afterIdle reads once the main
 * looper has run. serverAccount sets coins and VIP on the test backend, asks VipManager to sync,
 * and waits until CreditManager and ChargeManager show both values. Tests combine login state,
 * account state and bridge calls, and check the script sent back, any screen started and any
 * dialog shown.
 */
package com.om.sdtl.creation;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.account.ChargeManager;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.account.VipManager;
import com.om.sdtl.ui.activity.creation.CreationActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.ui.activity.mine.PreLoginActivity;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The template writer page and the calls its page makes on the aixzObj bridge.
 */
public class CreationActivityTest extends AppTest {
    /**
     * The page address is passed in as an extra, and showsTheTemplatePage expects it to be loaded
     * unchanged.
     */
    private static final String URL = "https://www.writer-host.example/app/white/index.html#/template/poem?from=android";

    private CreationActivity activity;
    private ShadowWebView web;
    private CreationActivity.JsInterface bridge;

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreationActivity.class)
                .putExtra("title", "诗歌").putExtra("url", URL);
        activity = Robolectric.buildActivity(CreationActivity.class, intent).setup().get();
        web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // The bridge is looked up by the name the page uses and cast to the activity's nested
        // JsInterface.
        bridge = (CreationActivity.JsInterface) web.getJavascriptInterface("aixzObj");
    }

    private String afterIdle() {
        // Answers to the page are posted to the main looper, so the last loaded URL is read only
        // after the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastLoadedUrl();
    }

    /** Gives the logged-in user coins and maybe VIP on the server, and syncs them into the app. */
    private void serverAccount(int coins, boolean vip) {
        waitFor(() -> !CommonSetting.instance().getVipStatus().isEmpty()); // the login's own sync landed
        String userid = UserManager.getInstance().userId;
        server.store().user(userid).coins = coins;
        // The VIP end time is in seconds and lies 86400 seconds (one day) after now.
        if (vip) server.store().setVip(userid, System.currentTimeMillis() / 1000 + 86400);
        VipManager.getInstance(RuntimeEnvironment.getApplication()).syncVipStatus("", null);
        // Both values must match before the test continues; for example, coins 2 and vip false
        // wait for 2 credits and no VIP.
        waitFor(() -> CreditManager.getInstance().getCredits() == coins
                && ChargeManager.getInstance(RuntimeEnvironment.getApplication()).isVipStatus() == vip);
    }

    @Test
    public void showsTheTemplatePage() {
        open();
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("诗歌", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());
    }

    @Test
    public void getUserInfoOpensTheLoginScreenOrHandsThePageTheBaseInfo() {
        open();
        bridge.getUserInfo();
        // Without a login, the bridge starts PreLoginActivity instead of answering the page.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login("13800000001");
        bridge.getUserInfo();
        String js = afterIdle();
        // The script is passed as the assertion message, so a failure shows what was sent.
        assertTrue(js, js.startsWith("javascript:setUserInfo('{") && js.contains("\"userid\":\"" + UserManager.getInstance().userId + "\""));
    }

    @Test
    public void checkIsVipCountsCreditsAsVip() {
        login("13800000002");
        open();
        bridge.checkIsVip();
        // A user with no credits and no VIP is reported as not VIP.
        assertEquals("javascript:h5Vip(false)", afterIdle());
        serverAccount(1, false);
        bridge.checkIsVip();
        // One credit and no VIP is already enough for h5Vip(true).
        assertEquals("javascript:h5Vip(true)", afterIdle());
    }

    @Test
    public void checkWordsAsksForTheContentOrWarns() {
        open();
        bridge.checkWords("春天的诗", 3);
        // The number passed in is echoed back to the page in the script call.
        assertEquals("javascript:getAixzContent(3)", afterIdle());
        // Text containing a banned word brings up a warning dialog instead of the script call.
        bridge.checkWords("电子烟之歌", 3);
        afterIdle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("检测到敏感词电子烟，请重新输入!"));
    }

    @Test
    public void getCreateResultUsesACreditForNonVipThenShowsTheResult() {
        login("13800000003");
        serverAccount(2, false);
        open();
        bridge.getCreateResult("春风又绿江南岸");
        assertEquals("javascript:showCreateResult()", afterIdle());
        // For a non-VIP user, one of the 2 credits is used up locally before the result is shown.
        assertEquals(1, CreditManager.getInstance().getCredits());
        waitFor(() -> server.store().user(UserManager.getInstance().userId).coins == 1); // the use is recorded
        // The sentinel value shows when the sync has landed; credits still reading 1 afterwards
        // means the server kept the use.
        CommonSetting.instance().setVipEndTime("before the sync");
        VipManager.getInstance(RuntimeEnvironment.getApplication()).syncVipStatus("", null);
        waitFor(() -> !CommonSetting.instance().getVipEndTime().equals("before the sync"));
        assertEquals(1, CreditManager.getInstance().getCredits());
        serverAccount(2, true);
        bridge.getCreateResult("电子烟");
        afterIdle();
        // A VIP user with banned text keeps both credits, and a dialog is shown instead.
        assertEquals(2, CreditManager.getInstance().getCredits());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gotoVipOpensTheChargeScreenAfterASecond() {
        open();
        bridge.gotoVip();
        // Nothing starts after 999 ms, and the charge screen starts after 1 more ms, so the delay
        // is exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
