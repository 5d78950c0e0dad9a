package com.om.sdtl.ui.activity.mine;

import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class BindMobileActivityTest extends MineTest {

    @Test
    public void weChatUserBindsAPhoneWithAnSmsCode() throws Exception {
        click(mine(), R.id.m_userinfo_ll);
        PreLoginActivity preLogin = next(home);
        click(preLogin, R.id.m_choice_iv);
        click(preLogin, R.id.sign_weixin_btn);
        waitFor(() -> UserManager.getInstance().isLoggedIn());
        click(mine(), R.id.m_userinfo_ll);
        UserInfoActivity info = next(home);
        assertEquals("绑定手机号", text(info, R.id.m_phone_et));
        click(info, R.id.m_phone_et);
        BindMobileActivity screen = next(info);
        type(screen, R.id.m_phone_et, "13912345678");
        click(screen, R.id.m_code_tv);
        waitFor(() -> screen.verifyCode != null);
        assertEquals("验证码已发送!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.m_code_et, server.store().smsCode("13912345678"));
        click(screen, R.id.m_bind_tv);
        waitFor(screen::isFinishing);
        assertEquals("13912345678", server.store().user(UserManager.getInstance().userId).telephone);
        assertEquals("13912345678", UserManager.getInstance().phone);
    }
}
