/*
 * Drives the article-continuation screen under Robolectric. open logs a phone user in, waits for
 * the stored quota, taps the home entry and builds AIContinueActivity from the intent that
 * HomeActivity started, with a fixed input text. The first test checks the request the server
 * recorded, the result's length against the requested word count, and the copy to the clipboard.
 * The second test points the app at an address nothing answers on and checks that the loading
 * dialog closes and an error dialog follows.
 */
package com.om.sdtl;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.home.AIContinueActivity;
import com.om.sdtl.ui.dialog.LoadingDialog;
import com.om.sdtl.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Article continuation from the home tab's second entry.
 */
public class AIContinueTest extends AppTest {

    private AIContinueActivity open() {
        login("13800000002");
        // The AIWriteLimit key appears only once the sync that login starts has answered, so the
        // screen is built after the quota is in place.
        waitFor(() -> SPUtils.contains("AIWriteLimit"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.pseudo_original_rl);
        // The entry's tap only starts an intent, so the activity is built from that intent to get
        // the extras the home screen put in.
        Intent intent = shadowOf(home).getNextStartedActivity();
        AIContinueActivity screen = Robolectric.buildActivity(AIContinueActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.m_input_et)).setText("清晨的公园里，老人们在打太极拳。");
        return screen;
    }

    @Test
    public void continuesTextToTheWordCountAndCopies() {
        AIContinueActivity screen = open();
        ((EditText) screen.findViewById(R.id.m_size_et)).setText("120");
        click(screen, R.id.m_create_tv);
        TextView result = screen.findViewById(R.id.m_result_tv);
        waitFor(() -> result.isShown() && result.length() > 0);
        // The request must carry the typed word count as the single condition and the input text
        // as content, exactly as the server recorded the call under command 1009.
        assertEquals("{\"promptId\":29,\"conditions\":[\"120\"],\"content\":\"清晨的公园里，老人们在打太极拳。\"}",
                server.store().lastCall("1009").param);
        // With 120 typed, the result must hold at least 120 chars; the failure message shows the
        // text that came back.
        assertTrue(result.getText().toString(), result.length() >= 120);

        click(screen, R.id.m_copy_tv);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(result.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anUnreachableServiceClosesTheLoadingAndSaysSo() {
        AIContinueActivity screen = open();
        // Port 1 on the loopback address has nothing listening here, so the request fails at
        // connection rather than with a server answer.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        // performClick alone, not click, because click runs the looper and the loading dialog
        // could already be gone when it is checked.
        screen.findViewById(R.id.m_create_tv).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        waitFor(() -> !loading.isShowing());
        assertEquals(screen.getString(R.string.network_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_content)).getText().toString());
    }
}
