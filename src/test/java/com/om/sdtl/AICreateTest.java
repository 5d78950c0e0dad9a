/*
 * Covers one-click creation from the home tab: login state, the quota gate, a banned topic, and
 * the result page with copy and poster sharing. open builds HomeActivity, taps its entry and
 * builds AICreateActivity from the started intent with the topic typed in. loginSynced first logs
 * in and waits for the AIWriteLimit quota, so the create gate sees a synced account. Each test
 * asserts on what the screens started, the dialogs and toasts they showed, and the calls the
 * server's store recorded.
 */
package com.om.sdtl;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.om.sdtl.account.BanAccountManager;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.home.AICreateActivity;
import com.om.sdtl.ui.activity.home.ResultActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.ui.activity.mine.PreLoginActivity;
import com.om.sdtl.ui.dialog.LoadingDialog;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.SPUtils;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-click create from the home tab, its gates and error answers, and the result page.
 */
public class AICreateTest extends AppTest {

    /** Opens AICreateActivity from the home tab's entry and types the topic. */
    private AICreateActivity open(String topic) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home entry only starts an intent; the create screen is built from it so it carries
        // the same extras.
        click(home, R.id.intelligent_writing_rl);
        Intent intent = shadowOf(home).getNextStartedActivity();
        AICreateActivity create = Robolectric.buildActivity(AICreateActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.m_input_et)).setText(topic);
        return create;
    }

    /** Logs in and waits for the quotas that the login's VIP sync writes. */
    private void loginSynced() {
        login("13800000001");
        waitFor(() -> SPUtils.contains("AIWriteLimit"));
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when no dialog is up or it has closed lets callers use contains, and
        // lets waitFor poll this without a null check.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void createOpensResultThenCopyAndShare() {
        loginSynced();
        AICreateActivity create = open("春天的校园");
        click(create, R.id.m_create_tv);
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands out each intent once, so the non-null one is kept in the
        // one-element array for the asserts that follow.
        waitFor(() -> (next[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(ResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("春天的校园", next[0].getStringExtra("input"));
        String result = next[0].getStringExtra("result");
        assertTrue(result, result.contains("春天的校园"));
        // The create call is recorded under command 1005 with promptId 0 and the topic as content.
        assertEquals("{\"promptId\":0,\"content\":\"春天的校园\"}", server.store().lastCall("1005").param);

        ResultActivity page = Robolectric.buildActivity(ResultActivity.class, next[0]).setup().get();
        assertEquals(result, ((EditText) page.findViewById(R.id.m_result_et)).getText().toString());
        click(page, R.id.m_copy_tv);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(result, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing lastFile first means the wait below passes only on the file written by this
        // share tap.
        ShareAction.lastFile = null;
        click(page, R.id.m_share_tv);
        waitFor(() -> ShareAction.lastFile != null);
        assertEquals("春天的校园", ((TextView) page.findViewById(R.id.m_question_tv)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.m_qr_iv)).getDrawable());
        // The poster is saved as invite.jpg under the app's image path and must not be empty.
        assertEquals(new File(CommonConfig.getImagePath() + "invite.jpg"), ShareAction.lastFile);
        assertTrue(ShareAction.lastFile.length() > 0);
        assertEquals("保存图片成功,请到相册查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPosterRequestClosesTheLoadingAndSaysSo() {
        // The result page is built straight from an intent with both extras, so no login or create
        // call is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("input", "春天的校园").putExtra("result", "春天的校园里开满了花。");
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Sending wechatHost to an unreachable port makes the share's request fail.
        AppConfig.wechatHost = "http://127.0.0.1:1";
        page.findViewById(R.id.m_share_tv).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // performClick without running the looper, so the loading dialog is still showing when
        // checked.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertEquals(page.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInOffersLogin() {
        AICreateActivity create = open("春天的校园");
        click(create, R.id.m_create_tv);
        // Without login no quota check is reached; the not-logged-in dialog appears, and its texts
        // form the failure message.
        assertTrue(dialogTexts(), dialogTexts().contains("您尚未登录，请先登录!"));
        // The dialog's right button (id as it stands) leads to PreLoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_rigth).performClick();
        assertEquals(PreLoginActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spentQuotaOpensCharge() {
        // Set before login so the VIP sync stores a quota of zero.
        server.store().freeDailyLimit = 0;
        loginSynced();
        AICreateActivity create = open("春天的校园");
        click(create, R.id.m_create_tv);
        assertEquals(create.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // The gate stops the tap before any create request is sent, so no 1005 call is recorded.
        assertEquals(null, server.store().lastCall("1005"));
    }

    @Test
    public void bannedTopicIsRefusedThenBanRecorded() {
        loginSynced();
        AICreateActivity create = open("电子烟");
        click(create, R.id.m_create_tv);
        // The first tap shows a refusal dialog that quotes the topic.
        waitFor(() -> dialogTexts().contains("'电子烟'以上内容含有违规，请修改后重试!"));

        // Tapping again with the same topic leads to a ban record for the user whose number is
        // "1", and no result page is opened.
        click(create, R.id.m_create_tv);
        String uid = UserManager.getInstance().userId;
        waitFor(() -> BanAccountManager.getInstance().getBanInfo(uid) != null);
        assertEquals("1", BanAccountManager.getInstance().getBanInfo(uid).number);
        assertEquals(null, shadowOf(create).getNextStartedActivity());
    }
}
