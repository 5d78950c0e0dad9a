/*
 * Drives the Mine tab of the home screen under Robolectric with helpers inherited from MineTest:
 * mine() gives the tab's views, text and click read and press views by id, and started(home) names
 * the activity last started from home. Login, VIP and ban state live in a server store and shared
 * singletons, so each test sets that state first and then waits with idleFor or waitFor for
 * asynchronous work to reach the views.
 */
package com.om.sdtl.ui.fragment;

import android.widget.ListView;

import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.R;
import com.om.sdtl.account.BanAccountManager;
import com.om.sdtl.account.VipManager;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.requests.bean.BanInfo;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.mine.AboutActivity;
import com.om.sdtl.ui.activity.mine.MineTest;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineFragmentTest extends MineTest {

    @Test
    public void loggedOutHeaderAsksToLogIn() {
        // Logged out, the name line shows the log-in prompt and the ID line is hidden, and the
        // user row leads to the login screen.
        assertEquals("请登录", text(mine(), R.id.m_name_tv));
        assertFalse(mine().findViewById(R.id.m_userinfo_tv).isShown());
        click(mine(), R.id.m_userinfo_ll);
        assertEquals("PreLoginActivity", started(home));
    }

    @Test
    public void loginShowsUserAndRefreshSyncsVipAndBan() {
        BanInfo ban = new BanInfo();
        ban.state = "1";
        // The ban is saved before login under the ID the login yields, so the ban icon shows once
        // logged in.
        BanAccountManager.getInstance().saveBan("10000001", ban);
        // Opens the tab before login, so the header values below come from the tab updating on
        // login rather than from a fresh build.
        mine();
        loginSynced("13912345678");
        idleFor(1100);
        assertEquals("13912345678", text(mine(), R.id.m_name_tv));
        assertEquals("ID：10000001", text(mine(), R.id.m_userinfo_tv));
        assertEquals("开通会员尊享高级特权0", text(mine(), R.id.m_viptime_tv));
        assertTrue(mine().findViewById(R.id.m_ban_iv).isShown());

        // Unix seconds 30 days ahead: now plus 2,592,000.
        long end = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        server.store().setVip("10000001", end);
        click(mine(), R.id.refresh_vip_tv);
        // One refresh syncs both: the VIP status becomes "1" and the stored ban for this user is
        // removed.
        waitFor(() -> "1".equals(CommonSetting.instance().getVipStatus())
                && BanAccountManager.getInstance().getBanInfo("10000001") == null);
        // Just after a refresh the button shows a seconds countdown instead of its label.
        assertTrue(text(mine(), R.id.refresh_vip_tv).matches("已刷新\\(\\d+s\\)"));
        idleFor(1100);
        // The expiry is end * 1000 ms formatted as yyyy-MM-dd in the default time zone.
        assertEquals("会员到期时间:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end * 1000)), text(mine(), R.id.m_viptime_tv));
        assertFalse(mine().findViewById(R.id.m_ban_iv).isShown());
        idleFor(60000);
        assertEquals("刷新会员", text(mine(), R.id.refresh_vip_tv));
    }

    @Test
    public void leavingWithinASecondOfALoginEventDropsItsDelayedWork() {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        click(home, R.id.m_mine_tab_tv);
        RxBus.get().post("refresh", new PlaybackItem("logining"));
        // Idles 0 ms to deliver the event, then destroys the screen before a second has passed;
        // there is no assertion, so the test passes as long as running the work left over after
        // 1100 ms throws nothing.
        idleFor(0);
        screen.pause().stop().destroy();
        idleFor(1100);
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        ListView menu = mine().findViewById(R.id.m_type_lv);
        String[] screens = {"ChargeActivity", "BillsActivity", "AddGroupActivity", "AboutActivity", "SetActivity", "FeedBackActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Row i is clicked with id i; the six rows map in order onto the names in screens.
            menu.performItemClick(null, i, i);
            assertEquals(screens[i], started(home));
        }
        click(mine(), R.id.m_charge_iv);
        assertEquals("ChargeActivity", started(home));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(java.util.List.of(about.getString(R.string.app_name), "版本号：1.0.0")));
    }

    @Test
    public void vipShortcutsOpenFeaturesForVipsOnly() {
        int[] shortcuts = {R.id.charge1, R.id.charge2, R.id.charge3, R.id.charge4};
        String[] features = {"AICreateActivity", "OriginalActivity", "AIContinueActivity", "ExtractWordActivity"};
        for (int id : shortcuts) {
            // Logged out, each shortcut leads to the charge screen instead of its feature.
            click(mine(), id);
            assertEquals("ChargeActivity", started(home));
        }
        loginSynced("13912345678");
        // A VIP valid for one hour is stored and synced, and the test waits for it before pressing
        // the shortcuts again; shortcuts[i] pairs with features[i].
        server.store().setVip(UserManager.getInstance().userId, System.currentTimeMillis() / 1000 + 3600);
        VipManager.getInstance(home).syncVipStatus("", null);
        waitFor(() -> "1".equals(CommonSetting.instance().getVipStatus()));
        for (int i = 0; i < shortcuts.length; i++) {
            click(mine(), shortcuts[i]);
            assertEquals(features[i], started(home));
        }
    }
}
