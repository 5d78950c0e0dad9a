/*
 * Opens UserInfoActivity from the Mine tab header once a user is logged in. Saving a new name must
 * update UserManager at once, the server store by the success toast, and a newly built Mine tab,
 * while a changed phone number is refused and leaves the stored telephone as it was.
 */
package com.om.sdtl.ui.activity.mine;

import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class UserInfoActivityTest extends MineTest {

    @Test
    public void savesNameAndSendsItButNotAnUnverifiedPhone() throws Exception {
        mine();
        login("13912345678");
        click(mine(), R.id.m_userinfo_ll);
        UserInfoActivity screen = next(home);
        assertEquals("13912345678", text(screen, R.id.m_phone_et));
        type(screen, R.id.m_username_et, "写作达人");
        click(screen, R.id.m_save_tv);
        assertEquals("写作达人", UserManager.getInstance().userName);
        Store.User user = server.store().user(UserManager.getInstance().userId);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("写作达人", user.name);
        // Clearing home makes mine() build a new HomeActivity, so the name is read from a fresh
        // tab.
        home = null;
        assertEquals("写作达人", text(mine(), R.id.m_name_tv));

        // A phone is bound only with its SMS code, on the bind screen.
        type(screen, R.id.m_phone_et, "13700000001");
        click(screen, R.id.m_save_tv);
        waitFor(() -> "请通过验证码绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13912345678", user.telephone);
    }
}
