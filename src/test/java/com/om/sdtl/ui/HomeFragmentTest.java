/*
 * Robolectric tests of the home screen in HomeActivity: a rotating banner, a grid of four tools,
 * two large entry tiles and a list of hot templates. Each tap is checked by reading the class name
 * of the next started activity through started. banner joins the texts of both banner children, so
 * the check does not depend on which child is showing. The banner is advanced by running the main
 * looper for six seconds of looper time.
 */
package com.om.sdtl.ui;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.creation.CreationActivity;
import com.om.sdtl.ui.activity.home.AIContinueActivity;
import com.om.sdtl.ui.activity.home.AICreateActivity;
import com.om.sdtl.ui.activity.home.ChangeTextActivity;
import com.om.sdtl.ui.activity.home.CompareActivity;
import com.om.sdtl.ui.activity.home.ExtractWordActivity;
import com.om.sdtl.ui.activity.home.SummaryActivity;
import com.om.sdtl.widget.AutoScrollTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {
    private static String started(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** Both views of the banner (Robolectric's ViewAnimator shadow always fills the second). */
    private static String banner(AutoScrollTextView banner) {
        // Each child is taken to be a TextView, and the texts are joined with "|".
        return ((TextView) banner.getChildAt(0)).getText() + "|" + ((TextView) banner.getChildAt(1)).getText();
    }

    @Test
    public void bannerRotatesAndTilesOpenTheTools() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AutoScrollTextView scroller = home.findViewById(R.id.auto_scroll_textview);
        assertTrue(banner(scroller).contains("AI专家助力答疑解惑"));
        // Six seconds of looper time let the banner move on to its next line.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(banner(scroller).contains("AI智能一键生成产品文案"));

        GridView grid = home.findViewById(R.id.gfv);
        assertEquals(List.of("文本比较", "摘要生成", "简繁体转换", "关键词提取"), texts(grid));
        Class<?>[] tools = {CompareActivity.class, SummaryActivity.class, ChangeTextActivity.class, ExtractWordActivity.class};
        // The grid position i is expected to open the tool at index i of the tools array.
        for (int i = 0; i < tools.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(tools[i].getName(), started(home));
        }
        home.findViewById(R.id.intelligent_writing_rl).performClick();
        assertEquals(AICreateActivity.class.getName(), started(home));
        shadowOf(getMainLooper()).idle();
        home.findViewById(R.id.pseudo_original_rl).performClick();
        assertEquals(AIContinueActivity.class.getName(), started(home));
    }

    @Test
    public void hotTemplatesAreListedAndOpenTheirPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only the rows that are laid out, which is six here.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.m_sort_tv)).getText().toString());
        }
        // the first six of the seven type-2 templates of sort.data
        assertEquals(List.of("公众号文章", "新闻稿", "微博文案", "小红书笔记", "头条文章", "知乎回答"), titles);

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("新闻稿", intent.getStringExtra("title"));
        // The template's address is expected to end with the fragment path and the from and
        // frequency parameters.
        assertTrue(intent.getStringExtra("url").endsWith("#/template/news?from=android&frequency=0"));
    }
}
