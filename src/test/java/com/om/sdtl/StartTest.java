/*
 * Covers the start paths outside AppStart's first run: refusing consent, the policy links, a start
 * with the version already stored, and tab switching on HomeActivity. Activities are built
 * directly under Robolectric and the main looper is idled, or moved 1500 ms ahead for delayed
 * posts, before started intents are read. shown and clickSpan are shared helpers for fragment
 * visibility and tapping links inside text.
 */
package com.om.sdtl;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.SplashActivity;
import com.om.sdtl.ui.activity.StatementActivity;
import com.om.sdtl.ui.activity.mine.HelpActivity;
import com.om.sdtl.ui.fragment.CreationFragment;
import com.om.sdtl.ui.fragment.HomeFragment;
import com.om.sdtl.ui.fragment.MineFragment;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start beyond AppStart's first-run path: refusing, the policy links, a later start, the tabs.
 */
public class StartTest extends AppTest {

    @Test
    public void refusingShowsTheConsentDialogWhoseAgreeGoesHome() {
        // A fresh start has no stored version, so the splash starts the statement screen at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Cancel stores agree_permission as false; reading it with a default of true proves the
        // value was written.
        statement.findViewById(R.id.m_cancle_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse((Boolean) SPUtils.get("agree_permission", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Link index 1 of the dialog's text opens the privacy policy address, started from the
        // splash.
        clickSpan(dialog.findViewById(R.id.content), 1);
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(splash).getNextStartedActivity().getSerializableExtra("key_url"));

        dialog.findViewById(R.id.agreement).performClick();
        // After agree the version code is stored and home starts on a delayed post, reached by
        // moving the clock 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Utils.getVersionCode(), SPUtils.get("version", 0));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPolicyLinkOpensHelpWithItsAddress() {
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        clickSpan(statement.findViewById(R.id.m_xieyi_tv), 1);
        Intent help = shadowOf(statement).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(AppConfig.webHomeUrl, help.getSerializableExtra("key_url"));
    }

    @Test
    public void aLaterStartGoesHomeWithoutConsent() {
        // With the current version stored the consent step is skipped: nothing starts at once, and
        // after 1500 ms home starts and the splash finishes.
        SPUtils.put("version", Utils.getVersionCode());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theTabsSwitchBetweenTheirPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home page shows first; each tab tap swaps the visible fragment, checked by a view
        // from that page (ids as they stand).
        assertTrue(shown(home, HomeFragment.class) && home.findViewById(R.id.gfv).isShown());
        home.findViewById(R.id.m_creation_tab_tv).performClick();
        assertTrue(shown(home, CreationFragment.class) && home.findViewById(R.id.m_slide_tab).isShown());
        assertFalse(shown(home, HomeFragment.class));
        home.findViewById(R.id.m_mine_tab_tv).performClick();
        assertTrue(shown(home, MineFragment.class) && home.findViewById(R.id.m_type_lv).isShown());
        assertTrue(home.findViewById(R.id.m_mine_tab_tv).isSelected());
        home.findViewById(R.id.m_home_tab_tv).performClick();
        assertTrue(shown(home, HomeFragment.class) && !shown(home, MineFragment.class));
    }

    /**
     * Looks at the first added fragment of the type; false if none is added, so a page never
     * opened counts as not shown.
     */
    private static boolean shown(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.isVisible();
        }
        return false;
    }

    /** Taps the index-th link of a text. */
    private static void clickSpan(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        // Calls the link's onClick directly, then idles so the started intent is posted; an index
        // past the text's link count throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
