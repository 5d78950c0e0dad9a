/*
 * Opens SetActivity from row 4 of the Mine tab's m_type_lv list and checks clearing the cache,
 * resetting the app, logging out and unregistering. Actions that ask first are answered by
 * confirm(), which presses the right-hand button of the dialog Robolectric saw last, so it must
 * follow the click that shows that dialog. The logout and unregister tests call mine() before
 * login so the Mine tab already exists when the user logs in and later reads the same
 * HomeActivity.
 */
package com.om.sdtl.ui.activity.mine;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetActivityTest extends MineTest {

    /** The Mine tab's "设置" row. */
    private SetActivity open() throws Exception {
        ((ListView) mine().findViewById(R.id.m_type_lv)).performItemClick(null, 4, 4);
        // The settings row is started by HomeActivity, so next reads the intent home started last.
        return next(home);
    }

    /** Answers the open dialog with its right-hand button. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_common_tv_rigth).performClick();
        // Runs the main looper so the button's work is done before the caller asserts.
        idleFor(0);
    }

    @Test
    public void clearsCacheAndResetsTheApp() throws Exception {
        SetActivity screen = open();
        // An empty file in the conf path must be gone after clearing; its parent folder is created
        // first so createNewFile can succeed.
        File cached = new File(CommonConfig.getConfPath(), "cached.data");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(screen, R.id.m_clear_ll);
        confirm();
        assertEquals("清除缓存成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(screen, R.id.m_reset_ll);
        confirm();
        // Reset is checked only by the screen it starts, compared by simple name.
        assertEquals("SplashActivity", started(screen));
    }

    @Test
    public void logoutClearsUserAndVipAndMineAsksToLogIn() throws Exception {
        mine();
        login("13912345678");
        SetActivity screen = open();
        click(screen, R.id.m_out_login_tv);
        assertTrue(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("-1", CommonSetting.instance().getVipStatus());
        idleFor(1100);
        assertEquals("请登录", text(mine(), R.id.m_name_tv));
    }

    @Test
    public void unregisterDeletesTheAccountAndLogsOut() throws Exception {
        mine();
        login("13912345678");
        String userId = UserManager.getInstance().userId;
        SetActivity set = open();
        click(set, R.id.m_unregister_ll);
        UnregisterActivity screen = next(set);
        // The page and the links it follows come over https only.
        WebView web = screen.findViewById(R.id.webView1);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.startsWith("https://"));
        // An http link handed to the WebViewClient must not load: the last loaded URL stays the
        // https page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.service.example/app/default/unregister/more.html");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        click(screen, R.id.confirm);
        confirm();
        waitFor(screen::isFinishing);
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        // The account is gone from the server store, not only logged out locally.
        assertNull(server.store().user(userId));
        assertFalse(UserManager.getInstance().isLoggedIn());
        idleFor(1100);
        assertEquals("请登录", text(mine(), R.id.m_name_tv));
    }
}
