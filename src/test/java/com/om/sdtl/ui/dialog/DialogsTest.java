/*
 * Shows each dialog against a bare Activity and checks what it displays and what its buttons do.
 * Displayed text is read from the window of the dialog Robolectric recorded last, so each text
 * assertion must follow the show it refers to. Callbacks append to heard; tests check both that
 * sequence and whether the dialog closed itself after the click.
 */
package com.om.sdtl.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.om.sdtl.AppConfig;
import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.manager.bean.Song;
import com.om.sdtl.ui.activity.mine.AddGroupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends AppTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> heard = new ArrayList<>();

    /**
     * Root view of the dialog shown last, whichever dialog class showed it.
     */
    private static View latest() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void banNoticeSendsTheUserToCustomerService() {
        NoticeDialog notice = new NoticeDialog(activity);
        notice.setType(2);
        notice.setViolationCount(5);
        notice.show();
        // With type 2 the notice shows the violation text and a contact-customer-service button;
        // the count of 5 appears in neither.
        assertEquals(List.of("您的账号存在违规，请联系客服解封", "联系客服"), texts(latest()));
        notice.findViewById(R.id.m_sure_tv).performClick();
        // The button starts AddGroupActivity with AppConfig.serviceUrl under key_url and then
        // closes the notice.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AppConfig.serviceUrl, started.getStringExtra("key_url"));
        assertFalse(notice.isShowing());
    }

    @Test
    public void tipsDialogShowsUploadProgress() {
        CommonTipsDialog tips = new CommonTipsDialog(activity, true, new CommonTipsDialog.Callback() {
            public void onRightClick() { heard.add("right"); }
            public void onLeftClick() { heard.add("left"); }
        });
        tips.showWithRightButton("上传中", "取消");
        tips.initLineProgress(0);
        tips.setProgress(100, 25);
        tips.setProgress(100, 26); // within 1% of the last shown: not redrawn
        // The default title 提示 comes first, and the progress reads 25% because 26 was never drawn.
        assertEquals(List.of("提示", "上传中", "25%", "取消"), texts(latest()));
        tips.showIndeterminateProgress();
        // Switching to indeterminate progress hides the percentage text.
        assertTrue(tips.indeterminateProgress.isShown() && !tips.progressText.isShown());
        tips.rightButton.performClick();
        assertEquals(List.of("right"), heard);
        assertFalse(tips.isShowing());
    }

    @Test
    public void progressHelperShowsProgressAsItsHint() {
        ProgressHelper progress = new ProgressHelper(activity, "处理中", null);
        progress.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        progress.updateProgress(42);
        // The hint becomes the message followed by the percentage: 处理中 plus 42%.
        assertEquals(List.of("处理中42%"), texts(latest()));
        progress.updateProgress(99);
        // At 99 the percentage gives way to a fixed almost-done text.
        assertEquals(List.of("即将完成。。。"), texts(latest()));
        progress.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareAndConfirmDialogsReportTheChosenButton() {
        ShareDialog share = new ShareDialog(activity);
        share.setListener(heard::add);
        share.show();
        share.findViewById(R.id.m_wx_ll).performClick();
        // The wx choice closes asynchronously, so the test waits; the poster choice closes at
        // once.
        waitFor(() -> !share.isShowing());
        share.show();
        share.findViewById(R.id.m_poster_ll).performClick();
        assertFalse(share.isShowing());

        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.setTitleText("出错了").setMessage("请先选择").setPositiveButton("知道了", 0, 0, v -> heard.add("ok"));
        confirm.show();
        assertEquals(List.of("出错了", "请先选择", "知道了"), texts(latest()));
        confirm.findViewById(R.id.positive).performClick();
        // wx reports 2 and poster reports 1, then the confirm dialog's positive click adds ok.
        assertEquals(List.of(2, 1, "ok"), heard);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void helperDialogsTakeASongNameAndRememberNotToShowAgain() {
        Song song = new Song();
        song.name = "夜曲";
        DialogHelper.showSongNameDialog(activity, song, heard::add);
        View dialog = latest();
        EditText name = dialog.findViewById(R.id.titleId);
        name.setText("");
        dialog.findViewById(R.id.okBtn).performClick();
        // An empty name is refused with a toast and nothing reaches the listener.
        assertEquals("请输入音乐名称", ShadowToast.getTextOfLatestToast());
        name.setText("夜曲2");
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals(List.of("夜曲2"), heard);

        DialogHelper.showNextTipDialog(activity, "下一步");
        Dialog tip = ShadowDialog.getLatestDialog();
        ((CheckBox) tip.findViewById(R.id.checkBoxId)).setChecked(true);
        tip.findViewById(R.id.checknextbtn).performClick();
        DialogHelper.showNextTipDialog(activity, "下一步");
        // Once the box is ticked and confirmed, a second call shows no new dialog, so the latest
        // one is still the first.
        assertSame(tip, ShadowDialog.getLatestDialog());
    }
}
