/*
 * Checks phone binding for a user who signed in with the weixin button. open goes from the Mine
 * tab's profile row to PreLoginActivity, signs in, then returns through the profile to
 * BindMobileActivity. The SMS code is read from the server store. A code sent to one number must
 * not bind another, and the stored telephone has to stay empty.
 */
package com.om.sdtl.ui.activity.mine;

import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BindMobileActivityTest extends MineTest {

    /** Logs in by WeChat and opens the bind screen from the profile's phone field. */
    private BindMobileActivity open() throws Exception {
        click(mine(), R.id.m_userinfo_ll);
        PreLoginActivity preLogin = next(home);
        click(preLogin, R.id.m_choice_iv);
        click(preLogin, R.id.sign_weixin_btn);
        waitFor(() -> UserManager.getInstance().isLoggedIn());
        click(mine(), R.id.m_userinfo_ll);
        UserInfoActivity info = next(home);
        // A user without a phone sees the bind prompt in the profile's phone field, and tapping it
        // opens the bind screen.
        assertEquals("绑定手机号", text(info, R.id.m_phone_et));
        click(info, R.id.m_phone_et);
        return next(info);
    }

    @Test
    public void weChatUserBindsAPhoneWithAnSmsCode() throws Exception {
        BindMobileActivity screen = open();
        type(screen, R.id.m_phone_et, "13912345678");
        click(screen, R.id.m_code_tv);
        waitFor(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.m_code_et, server.store().smsCode("13912345678"));
        click(screen, R.id.m_bind_tv);
        waitFor(screen::isFinishing);
        assertEquals("13912345678", server.store().user(UserManager.getInstance().userId).telephone);
        assertEquals("13912345678", UserManager.getInstance().phone);
    }

    @Test
    public void codeSentToAnotherNumberDoesNotBind() throws Exception {
        BindMobileActivity screen = open();
        type(screen, R.id.m_phone_et, "13912345678");
        click(screen, R.id.m_code_tv);
        waitFor(() -> server.store().smsCode("13912345678") != null);
        // The number is changed after the code was sent, so the code belongs to 13912345678.
        type(screen, R.id.m_phone_et, "13987654321");
        type(screen, R.id.m_code_et, server.store().smsCode("13912345678"));
        click(screen, R.id.m_bind_tv);
        waitFor(() -> "验证码不正确!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("", server.store().user(UserManager.getInstance().userId).telephone);
    }
}
