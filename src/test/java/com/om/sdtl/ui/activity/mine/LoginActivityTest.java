/*
 * Drives LoginActivity, reached from the Mine tab header through PreLoginActivity's other-login
 * button, through its one-click, wx and qq logins. It checks each result in three places: the test
 * server's store, UserManager's singleton, and the Mine tab's name text. Most tests tick
 * m_choice_iv, the agreement box, first; the one that skips it expects each button to be refused.
 * The gender and avatar tests edit the static UMShareAPI.profiles maps and put the old values back
 * in finally, so later tests see the usual profiles.
 */
package com.om.sdtl.ui.activity.mine;

import android.widget.ImageView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends MineTest {

    @Test
    public void oneClickLoginTurnsTheTokenIntoThePhone() throws Exception {
        LoginActivity screen = loginScreen();
        click(screen, R.id.m_choice_iv);
        click(screen, R.id.m_one_login_tv);
        // The screen finishing marks the end of the login; the asserts below read state only after
        // it.
        waitFor(screen::isFinishing);
        assertNotNull(server.store().lastCall("1092"));
        assertEquals(PhoneNumberAuthHelper.simPhone, UserManager.getInstance().phone);
        // 1.1 s of main-thread time lets the Mine tab's late update reach m_name_tv; the
        // idleFor(0) inside click is not enough.
        idleFor(1100);
        assertEquals(PhoneNumberAuthHelper.simPhone, text(mine(), R.id.m_name_tv));
    }

    @Test
    public void weChatAndQqLogInWithTheirProfiles() throws Exception {
        LoginActivity screen = loginScreen();
        click(screen, R.id.m_choice_iv);
        click(screen, R.id.wx);
        waitFor(screen::isFinishing);
        assertEquals("weixin", server.store().user(UserManager.getInstance().userId).authtype);
        assertEquals("微信用户", UserManager.getInstance().userName);

        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen, R.id.m_choice_iv);
        click(screen, R.id.qq);
        waitFor(screen::isFinishing);
        assertEquals("qq", server.store().user(UserManager.getInstance().userId).authtype);
        idleFor(1100);
        assertEquals("QQ用户", text(mine(), R.id.m_name_tv));
    }

    @Test
    public void profileWithoutGenderLogsIn() throws Exception {
        // Map.remove returns the old gender, which finally needs to restore it, because the
        // profiles are static and outlive this test.
        String wx = UMShareAPI.profiles.get(SHARE_MEDIA.WEIXIN).remove("gender");
        String qq = UMShareAPI.profiles.get(SHARE_MEDIA.QQ).remove("gender");
        try {
            LoginActivity screen = loginScreen();
            click(screen, R.id.m_choice_iv);
            click(screen, R.id.qq);
            waitFor(screen::isFinishing);
            // With no gender in the profile the server still stores sex "f", for the qq and wx
            // buttons here and for PreLoginActivity's own wx button below.
            assertEquals("f", server.store().user(UserManager.getInstance().userId).sex);

            screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(screen, R.id.m_choice_iv);
            click(screen, R.id.wx);
            waitFor(screen::isFinishing);
            assertEquals("weixin", UserManager.getInstance().authType);
            assertEquals("f", server.store().user(UserManager.getInstance().userId).sex);

            PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
            click(preLogin, R.id.m_choice_iv);
            click(preLogin, R.id.sign_weixin_btn);
            // Here the wait is on UserManager's authType turning to "weixin" rather than on the
            // screen finishing.
            waitFor(() -> "weixin".equals(UserManager.getInstance().authType));
            assertEquals("f", server.store().user(UserManager.getInstance().userId).sex);
        } finally {
            UMShareAPI.profiles.get(SHARE_MEDIA.WEIXIN).put("gender", wx);
            UMShareAPI.profiles.get(SHARE_MEDIA.QQ).put("gender", qq);
        }
    }

    @Test
    public void loginNeedsTheAgreementTicked() throws Exception {
        LoginActivity screen = loginScreen();
        for (int id : new int[]{R.id.m_one_login_tv, R.id.wx, R.id.qq}) {
            click(screen, id);
            assertEquals("请先阅读并同意相关协议!", ShadowToast.getTextOfLatestToast());
        }
        idleFor(1100);
        // No "1002" call and no logged-in user after 1.1 s of idle time, so the refused clicks
        // started nothing late.
        assertNull(server.store().lastCall("1002"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void preLoginWeChatShowsNameAndAvatar() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 RGB PNG served as oss/head.png becomes the wx profile's iconurl; Map.put returns
        // the old URL for the finally block.
        ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        server.store().files().put("head.png", png.toByteArray());
        String icon = UMShareAPI.profiles.get(SHARE_MEDIA.WEIXIN).put("iconurl", server.url() + "oss/head.png");
        try {
            ImageView head = mine().findViewById(R.id.m_head_iv);
            // The resource id the header image was created from before login; the last wait passes
            // only once the drawable comes from somewhere else.
            int placeholder = shadowOf(head.getDrawable()).getCreatedFromResId();
            click(mine(), R.id.m_userinfo_ll);
            PreLoginActivity screen = next(home);
            click(screen, R.id.m_choice_iv);
            click(screen, R.id.sign_weixin_btn);
            waitFor(() -> UserManager.getInstance().isLoggedIn());
            idleFor(1100);
            assertEquals("微信用户", text(mine(), R.id.m_name_tv));
            waitFor(() -> server.store().lastCall("GET") != null);
            waitFor(() -> head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() != placeholder);
        } finally {
            UMShareAPI.profiles.get(SHARE_MEDIA.WEIXIN).put("iconurl", icon);
        }
    }
}
