/*
 * Reaches MobileLoginActivity through the login screen's mobile button and covers SMS login: the
 * code is requested, read back from the test server's store, typed, and sent with the agreement
 * box ticked. The refusal test reuses one screen through a short number, a wrong code, a right
 * code for another number and then the right pair, so each step depends on the field values the
 * step before left. The wx test flips the static UMShareAPI.installed and the profile's gender,
 * restoring both in finally.
 */
package com.om.sdtl.ui.activity.mine;

import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MobileLoginActivityTest extends MineTest {
    private static final String PHONE = "13912345678";

    /** The login screen, then login by phone. */
    private MobileLoginActivity open() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.mobile);
        return next(login);
    }

    @Test
    public void smsCodeLogsInAndMineTabShowsUser() throws Exception {
        MobileLoginActivity screen = open();
        type(screen, R.id.m_phone_et, PHONE);
        click(screen, R.id.m_code_tv);
        assertEquals("验证码已发送!", ShadowToast.getTextOfLatestToast());
        // Requesting the code turns the button into a 60-second countdown at once.
        assertEquals("获取验证码(60s)", text(screen, R.id.m_code_tv));
        // The code reaches the store asynchronously, so it is read only after it appears.
        waitFor(() -> server.store().smsCode(PHONE) != null);
        type(screen, R.id.m_code_et, server.store().smsCode(PHONE));
        click(screen, R.id.m_choice_iv);
        click(screen, R.id.m_login_tv);
        waitFor(screen::isFinishing);
        assertEquals(PHONE, UserManager.getInstance().phone);
        assertEquals(PHONE, server.store().user(UserManager.getInstance().userId).telephone);
        idleFor(1100);
        assertEquals(PHONE, text(mine(), R.id.m_name_tv));
    }

    @Test
    public void invalidNumberAndWrongCodeAreRefused() throws Exception {
        MobileLoginActivity screen = open();
        // Seven digits fail the format check before any request, so the store must hold no "1057"
        // call.
        type(screen, R.id.m_phone_et, "1391234");
        click(screen, R.id.m_code_tv);
        assertEquals("手机号格式不正确!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().calls().stream().noneMatch(c -> c.cmd.equals("1057")));

        type(screen, R.id.m_phone_et, PHONE);
        click(screen, R.id.m_code_tv);
        waitFor(() -> server.store().smsCode(PHONE) != null);
        // The server checks the code it sent.
        type(screen, R.id.m_code_et, server.store().smsCode(PHONE).equals("1000") ? "1001" : "1000");
        click(screen, R.id.m_choice_iv);
        click(screen, R.id.m_login_tv);
        waitFor(() -> "验证码不正确!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // A code sent to one number does not log in another.
        type(screen, R.id.m_phone_et, "13912345679");
        type(screen, R.id.m_code_et, server.store().smsCode(PHONE));
        // Reset so the wait below needs a new toast and is not met by the identical one already
        // shown.
        ShadowToast.reset();
        click(screen, R.id.m_login_tv);
        waitFor(() -> "验证码不正确!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The code is typed again.
        type(screen, R.id.m_phone_et, PHONE);
        // The code field still holds PHONE's code, so restoring the number alone makes a matching
        // pair.
        click(screen, R.id.m_login_tv);
        waitFor(screen::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void weChatWithoutGenderLogsInAndFailedSignInEndsTheLoading() throws Exception {
        String gender = UMShareAPI.profiles.get(SHARE_MEDIA.WEIXIN).remove("gender");
        try {
            MobileLoginActivity screen = open();
            click(screen, R.id.m_choice_iv);
            // With installed false the wx button must stop at the install toast and leave the
            // loading dialog hidden.
            UMShareAPI.installed = false;
            click(screen, R.id.wx);
            assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            UMShareAPI.installed = true;
            click(screen, R.id.wx);
            waitFor(screen::isFinishing);
            assertEquals("f", server.store().user(UserManager.getInstance().userId).sex);
        } finally {
            UMShareAPI.installed = true;
            UMShareAPI.profiles.get(SHARE_MEDIA.WEIXIN).put("gender", gender);
        }
    }
}
