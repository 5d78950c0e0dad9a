/*
 * Robolectric tests of the creation tab in HomeActivity (a tab strip, a ViewPager of GridView
 * pages and a search box) and of CreationFragment2's tag strip and template grid. creationTab
 * builds HomeActivity and clicks the tab, and idle runs the main looper so posted work finishes
 * before the views are read. Tapping a template is expected to start CreationActivity with title
 * and url extras, which assertOpens reads from the next started intent. page reaches a pager page
 * through the adapter's fragment, so it sees the view that fragment currently holds. The tests
 * also check that the tab survives a rebuilt view with its nine pages and its search intact.
 */
package com.om.sdtl.creation;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.activity.creation.CreationActivity;
import com.om.sdtl.ui.adapter.TabPagerAdapter;
import com.om.sdtl.ui.fragment.CreationFragment;
import com.om.sdtl.ui.fragment.CreationFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The creation tab of HomeActivity (category pages and search) and its tag-strip form.
 */
public class CreationTabTest extends AppTest {

    private HomeActivity creationTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_creation_tab_tv).performClick();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpens(FragmentActivity from, String title, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static GridView page(ViewPager pager, int index) {
        // The page fragment's root view is taken to be the GridView itself.
        return (GridView) ((TabPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void tabSwitchListsTheTemplatesOfItsTypeAndATapOpensOne() {
        HomeActivity home = creationTab();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The strip's first child holds the tab labels, one view per category.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.m_slide_tab)).getChildAt(0);
        assertEquals(List.of("全部", "热门", "媒体写作", "短视频", "教育", "电商", "营销广告", "网站", "文学"), texts(strip));
        // Index 3 is the fourth label, the short-video category.
        strip.getChildAt(3).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(strip.getChildAt(3).isSelected());
        List<String> shortVideo = List.of("短视频脚本", "分镜清楚的短视频脚本", "直播话术", "直播间的开场与互动话术");
        // Each grid entry contributes two texts, a title and its description, so this page holds
        // two templates.
        assertEquals(shortVideo, texts(page(pager, 3)));
        // The first page, which lists every type, is expected to hold 24 templates.
        assertEquals(24, page(pager, 0).getAdapter().getCount());
        // Jumping to the last page and back makes the pager rebuild page 3.
        pager.setCurrentItem(8, false);
        pager.setCurrentItem(3, false); // page 3 is made again
        idle();
        GridView page = page(pager, 3);
        assertEquals(shortVideo, texts(page));
        // Position 1 is the second template on the page.
        page.performItemClick(null, 1, 1);
        assertOpens(home, "直播话术", "https://www.app-site.example/studio/white/index.html#/template/live?from=android");
    }

    @Test
    public void searchListsMatchingTitlesAndClearingBringsTheTabsBack() {
        HomeActivity home = creationTab();
        EditText search = home.findViewById(R.id.search_et);
        GridView grid = home.findViewById(R.id.search_sort_gv);
        search.setText("a b");
        // Input with spaces is rejected, so the field ends up empty.
        assertEquals("", search.getText().toString());
        search.setText("文章");
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.content_ll).getVisibility());
        // Three templates match, each shown with its title and description, so position 2 below is
        // the third template.
        assertEquals(List.of("公众号文章", "围绕主题写一篇公众号长文", "头条文章", "适合资讯平台的文章", "SEO文章", "围绕关键词的网站文章"), texts(grid));
        grid.performItemClick(null, 2, 2);
        assertOpens(home, "SEO文章", "https://www.writer-host.example/app/white/index.html#/template/seo?from=android");
        search.setText("");
        assertEquals(View.VISIBLE, home.findViewById(R.id.content_ll).getVisibility());
        // Clearing the search hides the results grid again and shows the tabs.
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void aViewMadeAgainKeepsNinePagesAndItsSearch() {
        HomeActivity home = creationTab();
        ((EditText) home.findViewById(R.id.search_et)).setText("文章"); // the sort list is read
        Fragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreationFragment) tab = f;
        }
        // Detaching and reattaching the same fragment destroys and rebuilds its view without
        // creating a new fragment.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        idle();
        assertEquals(9, ((ViewPager) tab.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        ((EditText) tab.getView().findViewById(R.id.search_et)).setText("文章");
        // The rebuilt view's search must still find the same three templates.
        assertEquals(3, ((GridView) tab.getView().findViewById(R.id.search_sort_gv)).getAdapter().getCount());
    }

    @Test
    public void tagStripFiltersTheGridByType() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), new CreationFragment2()).commitNow();
        idle();
        RecyclerView tags = activity.findViewById(R.id.recycler_view_tab);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Nine tags are shown, and the last one sits lower than the first, so the strip wraps onto
        // another row.
        assertEquals(9, tags.getChildCount());
        assertTrue(tags.getChildAt(8).getTop() > tags.getChildAt(0).getTop());
        assertEquals(24, grid.getAdapter().getItemCount());
        tags.getChildAt(2).performClick();
        idle();
        assertTrue(tags.getChildAt(2).isSelected() && !tags.getChildAt(0).isSelected());
        // The third tag leaves two templates, each shown as a title and a description.
        assertEquals(List.of("商品详情", "商品卖点与详情描述", "好评回复", "礼貌得体的评价回复"), texts(grid));
        grid.getChildAt(1).performClick();
        // Here the page address carries no query suffix, unlike the tab pages above.
        assertOpens(activity, "好评回复", "https://www.writer-host.example/app/white/index.html#/template/reply");
    }
}
