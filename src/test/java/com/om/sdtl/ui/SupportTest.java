/*
 * Drives the Mine tab's support screens under Robolectric against AppTest's server and checks what
 * lands in its store. Most tests start at mineRow, which builds HomeActivity, switches to the Mine
 * tab and taps a menu row. open then checks that the captured intent names the expected class and
 * builds that activity from it. The storage app-op is switched through the shadow AppOpsManager to
 * force or skip the permission screen, and pickScreenshot feeds a picked file back through
 * receiveResult. Failure tests point static AppConfig hosts at an unreachable address, so the
 * order of those assignments relative to opening and sending matters.
 */
package com.om.sdtl.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.om.sdtl.AppConfig;
import com.om.sdtl.AppTest;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.R;
import com.om.sdtl.account.ChargeManager;
import com.om.sdtl.account.VipManager;
import com.om.sdtl.permission.PermissionActivity;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.mine.AddGroupActivity;
import com.om.sdtl.ui.activity.mine.BillsActivity;
import com.om.sdtl.ui.activity.mine.FeedBackActivity;
import com.om.sdtl.ui.activity.mine.FeedBackActivity2;
import com.om.sdtl.ui.activity.mine.FeedBackResultActivity;
import com.om.sdtl.ui.activity.mine.FeedBackTypeActivity;
import com.om.sdtl.ui.activity.mine.HelpActivity;
import com.om.sdtl.ui.activity.mine.PreLoginActivity;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's support rows: reports and complaints with screenshots, the permission screen,
 * bills, help pages and customer service.
 */
public class SupportTest extends AppTest {

    /**
     * Returns the started intent rather than an activity, so the caller picks the class to build.
     * Row 5 gives FeedBackActivity in most tests but FeedBackTypeActivity once the user is VIP, as
     * complaintOfAType shows.
     */
    private Intent mineRow(int row) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_mine_tab_tv).performClick();
        ListView menu = home.findViewById(R.id.m_type_lv);
        // The view is null and the row index doubles as the id, so the menu's listener has only
        // the position to go on.
        menu.performItemClick(null, row, row);
        // getNextStartedActivity consumes the intent, so each started activity can be fetched only
        // once.
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Comparing class names first turns a wrong destination into a readable assertion failure
        // instead of a cast error further on.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Acts on the most recently shown dialog, so it has to be called before anything else opens
     * one.
     */
    private static void tapDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. In these tests
     * MODE_ERRORED sends the picture button through PermissionActivity, and MODE_ALLOWED lets it
     * go straight to the picker.
     */
    private static void storage(int mode) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    /** Picks the screenshot in the picker the form opened and hands it back to the form. */
    private static void pickScreenshot(Activity form) throws Exception {
        // Puts one file in the external storage root, giving the picker an entry at position 0.
        File shot = new File(Environment.getExternalStorageDirectory(), "shot.png");
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The same intent is passed to receiveResult below, so the result is matched to the
        // request the form made.
        Intent ask = shadowOf(form).getNextStartedActivityForResult().intent;
        PickerActivity picker = open(ask, PickerActivity.class);
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // Hands the picker's result code and data to the form as if the picker had finished.
        shadowOf(form).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String toast() {
        // Toasts posted from background callbacks appear only after the main looper runs its
        // queue.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Only presses commit and does not wait, so callers wait on whatever outcome they expect.
     */
    private static void fill(Activity form, String text, String contact) {
        ((EditText) form.findViewById(R.id.m_feedback_et)).setText(text);
        ((EditText) form.findViewById(R.id.m_mobile_et)).setText(contact);
        form.findViewById(R.id.m_commit_tv).performClick();
    }

    @Test
    public void reportWithScreenshot() throws Exception {
        login("13800000001");
        // Storage starts denied so that the picture button has to go through the permission screen
        // first.
        storage(AppOpsManager.MODE_ERRORED);
        FeedBackActivity form = open(mineRow(5), FeedBackActivity.class);
        form.findViewById(R.id.m_pic_iv).performClick();
        // No access to the pictures yet: the permission screen explains, asks and returns.
        ShadowActivity.IntentForResult ask = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1000, ask.requestCode);
        PermissionActivity permission = open(ask.intent, PermissionActivity.class);
        assertEquals(List.of("读取手机存储权限使用说明:", "存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!"),
                texts(permission.findViewById(R.id.m_permission_lv)));
        // The right button of the storage tip goes on to a settings screen, which
        // PermissionActivity starts for a result.
        tapDialogButton(R.id.dialog_common_tv_rigth);
        Intent settings = shadowOf(permission).getNextStartedActivityForResult().intent;
        // Access is granted before the settings result arrives, so PermissionActivity finds it and
        // finishes.
        storage(AppOpsManager.MODE_ALLOWED);
        shadowOf(permission).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(permission.isFinishing());
        // The result is RESULT_CANCELED, yet the form still starts the picker that pickScreenshot
        // reads next, because storage is now allowed and the button is not pressed again.
        shadowOf(form).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);

        pickScreenshot(form);
        // The screenshot uploads in the background, and the grid gains its item only on success;
        // failedUploadAddsNoScreenshot shows 0 on failure.
        waitFor(() -> ((GridView) form.findViewById(R.id.m_pic_gv)).getAdapter().getCount() == 1);
        fill(form, "有违规内容", "13800000001");
        waitFor(form::isFinishing);
        assertEquals("反馈已提交", toast());
        Map<String, String> report = server.store().feedback().get(0);
        assertEquals(List.of("举报", "有违规内容", "13800000001"), List.of(report.get("type"), report.get("advice"), report.get("contact")));
        // The url is absolute, so removing server.url() + "oss/" leaves the key under which the
        // upload store keeps the screenshot.
        assertTrue(server.store().files().containsKey(report.get("url").replace(server.url() + "oss/", "")));
    }

    @Test
    public void complaintOfAType() throws Exception {
        // The app's start saves the remote config, one of the files a complaint sends along.
        BaseApplication.getInstance().initSdk();
        login("13800000002");
        // Waits until the login's own VIP lookup has stored a status before the server's VIP
        // record is changed.
        waitFor(() -> StringUtil.isNotEmpty(CommonSetting.instance().getVipStatus()));
        // VIP expiry one day ahead: current seconds plus 86400.
        server.store().setVip(UserManager.getInstance().userId, System.currentTimeMillis() / 1000 + 86400);
        VipManager.getInstance(RuntimeEnvironment.getApplication()).syncVipStatus("", null);
        // Both are needed: VIP makes row 5 open the complaint type list, and the config file is
        // what the complaint attaches.
        waitFor(() -> ChargeManager.getInstance(RuntimeEnvironment.getApplication()).isVipStatus()
                && new File(CommonConfig.getConfPath(), "graycontrol.data").exists());

        FeedBackTypeActivity types = open(mineRow(5), FeedBackTypeActivity.class);
        RecyclerView list = types.findViewById(R.id.rv);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt and texts find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(List.of("重复扣款", "支付成功会员未到账", "设备登录限制冲突", "购买了会员但功能无法使用", "发票开具问题", "其他问题"), texts(list));
        // Child 1 is the second type in the list asserted above.
        list.getChildAt(1).performClick();
        FeedBackActivity2 form = open(shadowOf(types).getNextStartedActivity(), FeedBackActivity2.class);
        assertEquals("描述【支付成功会员未到账】的具体情况", ((TextView) form.findViewById(R.id.description_tv)).getText().toString());
        form.findViewById(R.id.m_pic_iv).performClick();
        pickScreenshot(form);
        waitFor(() -> ((GridView) form.findViewById(R.id.m_pic_gv)).getAdapter().getCount() == 1);
        fill(form, "扣款两次", "13800000002");
        waitFor(form::isFinishing);
        // The complaint form does not toast on success; it opens FeedBackResultActivity.
        open(shadowOf(form).getNextStartedActivity(), FeedBackResultActivity.class);
        Map<String, String> complaint = server.store().feedback().get(0);
        // After a successful config upload the advice is the typed text, then " | ", then the
        // uploaded file's path under /oss/.
        assertEquals("扣款两次 | /oss/Conf/graycontrol.data", complaint.get("advice"));
        assertTrue(server.store().files().containsKey("Conf/graycontrol.data"));
        assertTrue(server.store().files().containsKey(complaint.get("url").replace(server.url() + "oss/", "")));
    }

    /** A config file for the forms to send along, which the dead upload host cannot take. */
    private static void configUploadFails() throws Exception {
        // Writes a one-byte file where the forms look for config, so they try to upload it, while
        // uploadHost points at a dead host and that upload fails.
        File conf = new File(CommonConfig.getConfPath(), "graycontrol.data");
        // The folder may not exist yet; complaintIsSentWithoutConfigFilesItCannotHave checks that
        // it starts missing.
        conf.getParentFile().mkdirs();
        Files.write(conf.toPath(), new byte[]{1});
        AppConfig.uploadHost = "http://127.0.0.1:1";
    }

    /** Sends the form with the backend gone: the loading ends and the form can be sent again. */
    private static void failedSendEndsTheLoading(Activity form) {
        storage(AppOpsManager.MODE_ERRORED);
        // The feedback request itself now fails as well.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        fill(form, "再次提交", "13800000001");
        // The commit button becoming clickable again is the sign that the failure callback has
        // run.
        waitFor(() -> form.findViewById(R.id.m_commit_tv).isClickable());
        // The latest dialog is the loading one, and it must be gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void reportIsSentWithoutAConfigFileThatFailsToUpload() throws Exception {
        login("13800000001");
        storage(AppOpsManager.MODE_ALLOWED);
        configUploadFails();
        FeedBackActivity form = open(mineRow(5), FeedBackActivity.class);
        // A second form is opened while the backend is still reachable and is only sent later, in
        // failedSendEndsTheLoading.
        FeedBackActivity again = open(mineRow(5), FeedBackActivity.class);
        fill(form, "有违规内容", "13800000001");
        waitFor(form::isFinishing);
        assertEquals("有违规内容", server.store().feedback().get(0).get("advice"));
        failedSendEndsTheLoading(again);
    }

    @Test
    public void complaintIsSentWithoutConfigFilesItCannotHave() throws Exception {
        login("13800000001");
        storage(AppOpsManager.MODE_ALLOWED);
        // No config folder yet.
        assertFalse(new File(CommonConfig.getConfPath()).exists());
        FeedBackActivity2 form = Robolectric.buildActivity(FeedBackActivity2.class).setup().get();
        fill(form, "扣款两次", "13800000001");
        waitFor(form::isFinishing);
        // From here on the config file exists, but its upload fails.
        configUploadFails();
        FeedBackActivity2 second = Robolectric.buildActivity(FeedBackActivity2.class).setup().get();
        fill(second, "扣款三次", "13800000001");
        waitFor(second::isFinishing);
        // Both complaints arrive, in order, with plain advice: the first had no config file, the
        // second a config file that could not be uploaded.
        assertEquals(List.of("扣款两次", "扣款三次"), server.store().feedback().stream().map(f -> f.get("advice")).toList());
        failedSendEndsTheLoading(Robolectric.buildActivity(FeedBackActivity2.class).setup().get());
    }

    @Test
    public void cancelledStorageTipClosesThePermissionScreen() {
        storage(AppOpsManager.MODE_ERRORED);
        FeedBackActivity form = open(mineRow(5), FeedBackActivity.class);
        form.findViewById(R.id.m_pic_iv).performClick();
        PermissionActivity permission = open(shadowOf(form).getNextStartedActivityForResult().intent, PermissionActivity.class);
        // The left button of the storage tip cancels, which closes the permission screen at once.
        tapDialogButton(R.id.dialog_common_tv_left);
        assertTrue(permission.isFinishing());
    }

    @Test
    public void refusedPermissionIsRemembered() {
        storage(AppOpsManager.MODE_ERRORED);
        FeedBackActivity form = open(mineRow(5), FeedBackActivity.class);
        form.findViewById(R.id.m_pic_iv).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(form).getNextStartedActivityForResult();
        PermissionActivity permission = open(ask.intent, PermissionActivity.class);
        tapDialogButton(R.id.dialog_common_tv_rigth);
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(permission.isFinishing());
        // Storage is still denied when the form gets the result, so it shows the SD card toast
        // instead of the picker.
        shadowOf(form).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("本功能需要SD卡写入读取权限", toast());
        // Asked again, it offers the app's settings instead.
        form.findViewById(R.id.m_pic_iv).performClick();
        open(shadowOf(form).getNextStartedActivityForResult().intent, PermissionActivity.class);
        // After a refusal, the permission screen's dialog offers the app's settings instead of the
        // first explanation.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您之前拒绝了读取手机存储权限权限，请在设置中开启"));
    }

    @Test
    public void reportLoggedOutAsksForLogin() {
        // No login here, which is the point of the test.
        FeedBackActivity form = open(mineRow(5), FeedBackActivity.class);
        fill(form, "有违规内容", "13800000001");
        // Committing while logged out shows the login tip instead of sending.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，请先登录!"));
        tapDialogButton(R.id.dialog_common_tv_rigth);
        open(shadowOf(form).getNextStartedActivity(), PreLoginActivity.class);
        assertTrue(server.store().feedback().isEmpty());
    }

    @Test
    public void reportWithoutContactIsRefused() {
        login("13800000001");
        FeedBackActivity form = open(mineRow(5), FeedBackActivity.class);
        fill(form, "有违规内容", "");
        // An empty contact is stopped on the phone: the toast shows, commit stays usable and the
        // server stores nothing.
        assertEquals("请留下您的联系方式!", toast());
        assertTrue(form.findViewById(R.id.m_commit_tv).isClickable());
        assertTrue(server.store().feedback().isEmpty());
    }

    @Test
    public void failedUploadAddsNoScreenshot() throws Exception {
        FeedBackActivity form = open(mineRow(5), FeedBackActivity.class);
        // The upload host is broken after the form opens and before the pick, so only the
        // screenshot upload fails.
        AppConfig.uploadHost = "http://127.0.0.1:1";
        form.findViewById(R.id.m_pic_iv).performClick();
        pickScreenshot(form);
        // The failure is reported in an alert dialog whose message is read from its shadow.
        waitFor(() -> "上传失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(0, ((GridView) form.findViewById(R.id.m_pic_gv)).getAdapter().getCount());
    }

    @Test
    public void billsOrEmpty() {
        login("13800000003");
        BillsActivity bills = open(mineRow(1), BillsActivity.class);
        // A fresh user has no bills, so the empty layout is shown.
        waitFor(() -> bills.findViewById(R.id.m_empty_ll).isShown());
        server.store().addBill(server.store().user(UserManager.getInstance().userId), "30", "终身会员", "12");
        // A new screen is opened because the first one loaded its list already.
        BillsActivity again = open(mineRow(1), BillsActivity.class);
        waitFor(() -> again.findViewById(R.id.m_bill_lv).isShown());
        List<String> shown = texts(again.findViewById(R.id.m_bill_lv));
        // The amount shows with a 元 suffix next to the plan name and a fixed recharge label; the
        // message prints the whole list on failure.
        assertTrue(shown.toString(), shown.containsAll(List.of("终身会员", "30元", "会员充值")));
        assertFalse(again.findViewById(R.id.m_empty_ll).isShown());
    }

    @Test
    public void helpPageWalksBackThenCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_mine_tab_tv).performClick();
        // The help page is reached from the login screen's user statement link.
        home.findViewById(R.id.m_userinfo_ll).performClick();
        PreLoginActivity login = open(shadowOf(home).getNextStartedActivity(), PreLoginActivity.class);
        login.findViewById(R.id.user_statement).performClick();
        HelpActivity help = open(shadowOf(login).getNextStartedActivity(), HelpActivity.class);
        WebView web = help.findViewById(R.id.webView1);
        assertEquals("用户服务条款", ((TextView) help.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(AppConfig.webHomeUrl, shadowOf(web).getLastLoadedUrl());
        // A link opens in place; the engine keeps both pages in its history.
        String more = "http://www.help-site.example/app/android/more.html";
        // Calls the client as a tapped link would; the client loads the link in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, more);
        assertEquals(more, shadowOf(web).getLastLoadedUrl());
        // The shadow records no history by itself, so both pages are pushed to make goBack work.
        shadowOf(web).pushEntryToHistory(AppConfig.webHomeUrl);
        shadowOf(web).pushEntryToHistory(more);
        // While there is an earlier page, the back icon steps back in the web history and keeps
        // the screen open.
        help.findViewById(R.id.m_back_iv).performClick();
        assertEquals(AppConfig.webHomeUrl, web.getOriginalUrl());
        assertFalse(help.isFinishing());
        // With no earlier page left, back closes the screen.
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void customerService() {
        // Row 2 opens the customer service page, which loads AppConfig.serviceUrl.
        AddGroupActivity service = open(mineRow(2), AddGroupActivity.class);
        assertEquals("联系客服", ((TextView) service.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(AppConfig.serviceUrl, shadowOf((WebView) service.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
