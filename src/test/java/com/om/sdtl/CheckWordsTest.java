/*
 * Checks the banned-word screen. open types the text into a bare AICreateActivity, taps its check
 * button and builds CheckWordsActivity from the started intent. One test expects the found words
 * coloured in place with the text unchanged; the other expects only the toast for clean text.
 */
package com.om.sdtl;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.om.sdtl.ui.activity.home.AICreateActivity;
import com.om.sdtl.ui.activity.home.CheckWordsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banned-word check, opened from a writing screen with its text.
 */
public class CheckWordsTest extends AppTest {

    private CheckWordsActivity open(String text) {
        // Built without intent or login; the check button needs neither.
        AICreateActivity create = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.m_input_et)).setText(text);
        click(create, R.id.m_check_tv);
        Intent intent = shadowOf(create).getNextStartedActivity();
        return Robolectric.buildActivity(CheckWordsActivity.class, intent).setup().get();
    }

    @Test
    public void marksBannedWords() {
        String text = "本店出售电子烟，可代开发票。";
        CheckWordsActivity screen = open(text);
        click(screen, R.id.m_check_tv);
        // The toast comes after the server's answer, so the test waits on it before reading the
        // spans.
        waitFor(() -> "检测到敏感词汇!".equals(ShadowToast.getTextOfLatestToast()));
        Spanned marked = (Spanned) ((EditText) screen.findViewById(R.id.m_input_et)).getText();
        assertEquals(text, marked.toString());
        ForegroundColorSpan[] spans = marked.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly two colour spans: the first must cover 电子烟 and the second 代开发票, with the text
        // itself unchanged.
        assertEquals(2, spans.length);
        assertEquals("电子烟", text.substring(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])));
        assertEquals("代开发票", text.substring(marked.getSpanStart(spans[1]), marked.getSpanEnd(spans[1])));
    }

    @Test
    public void cleanTextSaysSo() {
        CheckWordsActivity screen = open("春天的校园里开满了鲜花。");
        click(screen, R.id.m_check_tv);
        // Clean text only produces its toast; waitFor fails after ten seconds if it never appears.
        waitFor(() -> "未检测到敏感词汇!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
