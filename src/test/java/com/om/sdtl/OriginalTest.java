/*
 * Covers smart and advanced rewrite for a VIP user. open logs in, gives the user VIP on the
 * server, syncs VIP status until it reads "1", then opens OriginalActivity from the Mine tab's
 * shortcut with the text typed in. The tests check the two rewrite requests and their results, the
 * error path for both buttons, and that too short a text offers the create screen instead.
 */
package com.om.sdtl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.om.sdtl.account.VipManager;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.home.AICreateActivity;
import com.om.sdtl.ui.activity.home.OriginalActivity;
import com.om.sdtl.ui.dialog.LoadingDialog;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.CommonSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Smart and advanced rewrite, reached by a VIP from the Mine tab's shortcut.
 */
public class OriginalTest extends AppTest {

    private OriginalActivity open(String text) {
        login("13800000003");
        // VIP expiry is in seconds: now plus 30 × 24 × 3600 = 2,592,000 s, thirty days ahead.
        server.store().setVip(UserManager.getInstance().userId, System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The sync that login started ran before VIP was granted, so a second sync is needed to
        // pick it up.
        VipManager.getInstance(home).syncVipStatus("", null);
        waitFor(() -> "1".equals(CommonSetting.instance().getVipStatus()));
        // Tab index 2 is where the charge2 shortcut lives; the tap only starts an intent.
        home.showTab(2);
        click(home, R.id.charge2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        OriginalActivity screen = Robolectric.buildActivity(OriginalActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(text);
        return screen;
    }

    @Test
    public void rewritesAndMarksKeptCharactersThenRewritesAdvanced() {
        String text = "我们的城市在春天里开满了鲜花，街道两旁的树木也长出了新的叶子，人们纷纷走出家门，到公园里散步、拍照、放风筝，享受温暖的阳光。";
        OriginalActivity screen = open(text);
        click(screen, R.id.m_ai_original_tv);
        TextView result = screen.findViewById(R.id.m_result_tv);
        waitFor(() -> result.isShown() && result.length() > 0);
        // The smart rewrite is recorded under command 1007 with promptId 0 and the text as
        // content.
        assertEquals("{\"promptId\":0,\"content\":\"" + text + "\"}", server.store().lastCall("1007").param);
        assertNotEquals(text, result.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.m_originality_tv)).getText().toString().endsWith("%"));
        Spanned marked = (Spanned) ((TextView) screen.findViewById(R.id.m_compare_tv)).getText();
        // One colour span must cover the first character of the compare text.
        assertEquals(1, marked.getSpans(0, 1, ForegroundColorSpan.class).length);

        String first = result.getText().toString();
        click(screen, R.id.m_high_original_ll);
        // Advanced rewrite must send command 1008 and replace the first result with a different
        // text.
        waitFor(() -> server.store().lastCall("1008") != null && !result.getText().toString().equals(first));
    }

    @Test
    public void anUnreachableServiceClosesTheLoadingAndSaysSo() {
        OriginalActivity screen = open("我们的城市在春天里开满了鲜花，街道两旁的树木也长出了新的叶子，人们纷纷走出家门，到公园里散步、拍照、放风筝，享受温暖的阳光。");
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        // Both buttons are tried against the unreachable address; each shows a loading dialog that
        // must close and be followed by the error dialog.
        for (int button : new int[]{R.id.m_ai_original_tv, R.id.m_high_original_ll}) {
            screen.findViewById(button).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog);
            waitFor(() -> !loading.isShowing());
            assertEquals(screen.getString(R.string.network_error),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_content)).getText().toString());
        }
    }

    @Test
    public void shortTextOffersCreateInstead() {
        Activity screen = open("春天的城市");
        click(screen, R.id.m_ai_original_tv);
        // For short text a dialog appears; its right button opens AICreateActivity and the rewrite
        // screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_rigth).performClick();
        assertEquals(AICreateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
