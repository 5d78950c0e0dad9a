/*
 * Exercises the home tab's four text tools through their own screens: tile 0 compares, 1
 * summarises, 2 converts and 3 extracts keywords. open logs in when asked, waits for the day's
 * quota to be saved, taps the tile and builds whatever activity it started. Results are read back
 * from views, the clipboard, toasts and the common tip dialog. Failure cases are set up through
 * the server store's freeDailyLimit, AppConfig.baiduHost, a banned word, an empty field or blank
 * input.
 */
package com.om.sdtl.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.om.sdtl.AppConfig;
import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.mine.PreLoginActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.ui.dialog.LoadingDialog;
import com.om.sdtl.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's text tools: conversion, comparison, summary and keywords. */
public class TextToolsTest extends AppTest {
    /**
     * Repeats a few words across sentences, giving the summary and keyword tools something to
     * rank.
     */
    private static final String NEWS = "人工智能技术正在改变写作方式。人工智能可以帮助作者整理思路，生成文章初稿。"
            + "许多作者使用人工智能工具提高写作效率。写作工具也让普通用户更容易完成文章。";

    /** Opens the tool of the home tab's tile, after logging in and the day's quotas if asked. */
    private Activity open(int tile, boolean login) throws Exception {
        if (login) {
            login("13800000001");
            // AIWriteNum appears in SPUtils once the login's quota fetch is done; tools opened
            // earlier could see no quota.
            waitFor(() -> SPUtils.contains("AIWriteNum"));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gfv);
        // The tile's view and position are passed, and the position doubles as the id.
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The tile decides the activity, so its class is loaded by name from the started intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clip(Activity a) {
        // The copy toast is posted through the main looper, so it is run first and then checked
        // before the clipboard is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String tip() {
        // The text of the common tip dialog, used for both the login prompt and the banned word
        // warning.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_content)).getText().toString();
    }

    @Test
    public void changeTextConvertsBothWaysAndCopies() throws Exception {
        Activity a = open(2, true);
        type(a, R.id.m_input_et, "简体中文的转换");
        a.findViewById(R.id.m_complicated_tv).performClick();
        // Conversion answers asynchronously, so the test waits for the result panel.
        waitFor(() -> a.findViewById(R.id.m_change_ll).isShown());
        assertEquals("簡體中文的轉換", text(a, R.id.m_change_tv));
        type(a, R.id.m_input_et, "繁體與簡體");
        a.findViewById(R.id.m_simple_tv).performClick();
        // The panel is already visible from the first run, so the wait is on the new text instead.
        waitFor(() -> text(a, R.id.m_change_tv).equals("繁体与简体"));
        a.findViewById(R.id.m_copy_tv).performClick();
        assertEquals("繁体与简体", clip(a));
    }

    @Test
    public void compareGivesSimilarityAndMarksSharedCharacters() throws Exception {
        Activity a = open(0, true);
        type(a, R.id.m_input1_et, "今天天气很好");
        type(a, R.id.m_input2_et, "今天天气不好");
        a.findViewById(R.id.m_compare_tv).performClick();
        waitFor(() -> a.findViewById(R.id.m_compare_ll).isShown());
        // Five of the six characters are shared, and 5/6 rounds down to 83%.
        assertEquals("相似度：83%", text(a, R.id.m_similarity_tv));
        TextView result = a.findViewById(R.id.m_txt_tv);
        Spanned shown = (Spanned) result.getText();
        StringBuilder marked = new StringBuilder();
        // Joins the text under each coloured span in order; every span must use a colour other
        // than the plain text colour so that the marks are visible.
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            marked.append(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)));
            assertNotEquals(result.getCurrentTextColor(), span.getForegroundColor());
        }
        assertEquals("今天天气好", marked.toString());
    }

    @Test
    public void summaryOfTheTypedTextIsShownAndCopied() throws Exception {
        Activity a = open(1, true);
        type(a, R.id.m_input_et, NEWS);
        a.findViewById(R.id.m_summary_tv).performClick();
        waitFor(() -> a.findViewById(R.id.m_summary_ll).isShown());
        String summary = text(a, R.id.m_summary_txt_tv);
        // Only the opening sentence of NEWS is checked, not the whole summary.
        assertTrue(summary, summary.startsWith("人工智能技术正在改变写作方式。"));
        // The loading dialog is the latest dialog and must be closed once the summary shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.m_copy_summary_tv).performClick();
        assertEquals(summary, clip(a));
    }

    @Test
    public void keywordsAreListedWithPercentagesAndCopied() throws Exception {
        Activity a = open(3, true);
        type(a, R.id.m_input_et, NEWS);
        a.findViewById(R.id.m_extract_tv).performClick();
        waitFor(() -> a.findViewById(R.id.m_compare_ll).isShown());
        assertEquals(10, ((ListView) a.findViewById(R.id.m_compare_lv)).getAdapter().getCount());
        // The first two texts are the header, followed by the top two keywords with their weights;
        // the top keyword is at 100%.
        assertEquals(List.of("关键词", "权重", "人工智能", "100%", "写作", "95.25%"), texts(a.findViewById(R.id.m_compare_ll)).subList(0, 6));
        a.findViewById(R.id.m_copy_tv).performClick();
        // The copy joins the keywords with commas, in ranking order.
        assertTrue(clip(a).startsWith("人工智能,写作,作者,"));
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        Activity a = open(3, true);
        a.findViewById(R.id.m_extract_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        // An empty field is refused before any dialog is created, so there is no latest dialog at
        // all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedOutUsersAreSentToLogin() throws Exception {
        Activity a = open(1, false);
        type(a, R.id.m_input_et, NEWS);
        a.findViewById(R.id.m_summary_tv).performClick();
        assertEquals("您尚未登录，请先登录!", tip());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_rigth).performClick();
        assertEquals(PreLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUsedUpDailyQuotaLeadsToCharge() throws Exception {
        // A free daily limit of 0 means the quota is used up from the start.
        server.store().freeDailyLimit = 0;
        Activity a = open(0, true);
        type(a, R.id.m_input1_et, "今天天气很好");
        type(a, R.id.m_input2_et, "今天天气不好");
        a.findViewById(R.id.m_compare_tv).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Compare goes straight to ChargeActivity and never shows a result.
        assertFalse(a.findViewById(R.id.m_compare_ll).isShown());
    }

    @Test
    public void aBannedWordStopsTheConversion() throws Exception {
        Activity a = open(2, true);
        type(a, R.id.m_input_et, "出售电子烟");
        a.findViewById(R.id.m_complicated_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("检测到敏感词，请重新输入!", tip());
        assertFalse(a.findViewById(R.id.m_change_ll).isShown());
    }

    @Test
    public void aFailedAnswerClosesTheLoadingWithoutASummary() throws Exception {
        Activity a = open(1, true);
        // Blank input gets past the empty check, since the loading dialog appears, but the answer
        // fails and no summary is shown.
        type(a, R.id.m_input_et, "   ");
        a.findViewById(R.id.m_summary_tv).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertFalse(a.findViewById(R.id.m_summary_ll).isShown());
    }

    @Test
    public void anUnreachableServiceClosesTheLoadingAndSaysSo() throws Exception {
        for (int tile : new int[]{1, 3}) {
            // Only the summary tile is opened after logging in; the keyword tile is opened without
            // a login.
            Activity a = open(tile, tile == 1);
            // Broken after the tool opens, so only its request to baiduHost fails.
            AppConfig.baiduHost = "http://127.0.0.1:1";
            type(a, R.id.m_input_et, NEWS);
            a.findViewById(tile == 1 ? R.id.m_summary_tv : R.id.m_extract_tv).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog && loading.isShowing());
            waitFor(() -> !loading.isShowing());
            // Both tools show the same failure toast.
            assertEquals("检测失败,请重试或者联系客服", ShadowToast.getTextOfLatestToast());
        }
    }
}
