/*
 * Builds each list adapter against a bare Activity and a FrameLayout parent, binds small hand-made
 * data, and checks the views it returns and the callbacks its clicks fire. Callbacks append to the
 * heard list, and tests end by comparing heard with the exact sequence expected. Rows are rebound
 * by passing the old row back to getView, as a ListView recycling them would, which is how a
 * toggle, a new mode or an expanded text becomes visible.
 */
package com.om.sdtl.ui.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.om.baseutils.widget.GradientView;
import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.callback.SelectionListener;
import com.om.sdtl.callback.ValueListener;
import com.om.sdtl.manager.bean.TextSamples;
import com.om.sdtl.requests.bean.ChatInfo;
import com.om.sdtl.requests.bean.MenuData;
import com.om.sdtl.requests.bean.Mp3Info;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdaptersTest extends AppTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    /**
     * Callback results in arrival order; JUnit makes a new instance for each test, so every test
     * starts with an empty list.
     */
    private final List<Object> heard = new ArrayList<>();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void audioRowsSelectAndReportTheirFile() {
        AudioAdapter adapter = new AudioAdapter(activity);
        List<Mp3Info> files = new ArrayList<>();
        for (String name : new String[]{"a.mp3", "b.mp3"}) {
            Mp3Info info = new Mp3Info();
            info.setFileName(name);
            info.setUrl("/music/" + name);
            files.add(info);
        }
        adapter.setAudioList(files);
        adapter.setPlayer(new ValueListener() {
            public void onTextChanged(String url, boolean stop) { heard.add(url + stop); }
            public void onIndexChanged(int position) { }
        });
        View row = adapter.getView(1, null, parent);
        assertEquals("b.mp3", text(row, R.id.m_title_tv));
        // No duration was set on the Mp3Info, so the row shows 00:00.
        assertEquals("00:00", text(row, R.id.m_duration_tv));
        row.findViewById(R.id.m_head_iv).performClick();
        // The first tap on the image reports stop false; after rebinding the same row a second tap
        // reports true, and a tap on the whole row reports false again.
        adapter.getView(1, row, parent).findViewById(R.id.m_head_iv).performClick();
        row.findViewById(R.id.m_root_ll).performClick();
        assertEquals(List.of("/music/b.mp3false", "/music/b.mp3true", "/music/b.mp3false"), heard);
    }

    @Test
    public void chatRowsShowTheirSidesAndReportTapsOrChecks() {
        ChatAdapter adapter = new ChatAdapter(activity);
        ChatInfo first = new ChatInfo(), second = new ChatInfo();
        first.question = "问";
        first.answer = "答";
        second.answer = "只有回答";
        adapter.setChatList(List.of(first, second));
        adapter.setListener(new SelectionListener() {
            public void onSizeChanged(int position, int side) { heard.add("delete" + position + side); }
            public void onPositionChanged(int position, int side) { heard.add("tap" + position + side); }
            public void onRangeChanged(int position, int side) { heard.add("copy" + position + side); }
            // The map is copied so the recorded entry keeps its contents whatever the adapter
            // later does to its own map.
            public void onMapUpdated(HashMap<Integer, Boolean> map) { heard.add(new HashMap<>(map)); }
        });
        View row = adapter.getView(1, null, parent);
        // The second item has no question, so its question block is gone.
        assertEquals(View.GONE, shown(row, R.id.m_question_ll));
        assertEquals("只有回答", text(row, R.id.m_answer_tv));
        row = adapter.getView(0, null, parent);
        // Tapping row 0's answer reports tap with position 0 and side 2, the first expected entry.
        row.findViewById(R.id.m_answer_ll).performClick();
        // A finger held on the question past the long-press time, then lifted.
        activity.setContentView(row);
        View question = row.findViewById(R.id.m_question_ll);
        question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        question.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the long press, rebinding row 0 shows the question tip bar, whose copy button then
        // reports copy with position 0 and side 1.
        assertEquals(View.VISIBLE, shown(adapter.getView(0, row, parent), R.id.m_question_tip_ll));
        row.findViewById(R.id.m_copy_question_tv).performClick();
        adapter.setMode(2);
        // In mode 2 a tap on the answer reports the selection map with row 0 checked instead of a
        // tap.
        adapter.getView(0, row, parent).findViewById(R.id.m_answer_ll).performClick();
        // onSizeChanged never fires here, so no delete entry is expected.
        assertEquals(List.of("tap02", "copy01", new HashMap<>(java.util.Map.of(0, true))), heard);
    }

    @Test
    public void nameListsHighlightTheSelectedRow() {
        CuisineAdapter cuisine = new CuisineAdapter(activity);
        cuisine.setNames(new String[]{"川菜", "粤菜"});
        cuisine.selectedPosition = 1;
        // The row view is itself the TextView with id m_name_tv, so findViewById returns it and
        // the row can be cast to read its color.
        assertEquals("粤菜", text(cuisine.getView(1, null, parent), R.id.m_name_tv));
        // Selected row 1 draws its name white, 0xffffffff.
        assertEquals(0xffffffff, ((TextView) cuisine.getView(1, null, parent)).getCurrentTextColor());

        FormatAdapter format = new FormatAdapter(activity, new String[]{"mp3", "wav"});
        format.setSelectedIndex(1);
        assertEquals(2, format.getCount());
        assertEquals("wav", text(format.getView(1, null, parent), R.id.content_btn));
        assertEquals(0xffffffff, ((TextView) format.getView(1, null, parent)).getCurrentTextColor());

        MenuData menu = new MenuData();
        menu.setMenuName("设置");
        menu.setMenuImgId(R.mipmap.icon_mine_set);
        // The same MenuData is listed twice, so only the selected index tells rows 0 and 1 apart.
        MenuAdapter menus = new MenuAdapter(activity, new ArrayList<>(List.of(menu, menu)));
        menus.setSelectedIndex(1);
        assertEquals("设置", text(menus.getView(0, null, parent), R.id.menu_name));
        assertEquals(View.GONE, shown(menus.getView(0, null, parent), R.id.select_img));
        assertEquals(View.VISIBLE, shown(menus.getView(1, null, parent), R.id.select_img));
    }

    @Test
    public void labelRowsShowTextBadgeAndReportTheirPosition() {
        LabelAdapter adapter = new LabelAdapter(activity);
        adapter.setTexts(new String[]{"热门", "最新", ""});
        adapter.setLabels(new String[]{"HOT", ""});
        adapter.setOnLabelSelectedListener(heard::add);
        // Three texts but two labels give two items.
        assertEquals(2, adapter.getItemCount());
        LabelAdapter.LabelViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("热门", holder.labelTv.getText());
        // Position 0's label HOT shows the badge; position 1's empty label makes it invisible,
        // keeping its space.
        assertEquals(View.VISIBLE, holder.hotIv.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.INVISIBLE, holder.hotIv.getVisibility());
        // The holder was last bound to position 1, so its click reports 1.
        holder.labelTv.performClick();
        assertEquals(List.of(1), heard);
    }

    @Test
    public void sampleRowsExpandAndHandOnTheirText() {
        String text = "这是一段用来朗读的示例文本，它比二十个字还要长一些。";
        VoiceSamplesAdapter adapter = new VoiceSamplesAdapter(activity);
        adapter.setItems(new Gson().fromJson("{items:[{title:'示例',text:'" + text + "',anchorid:'a1',bgname:'轻音乐'},"
                + "{title:'短',text:'短示例'}]}", TextSamples.class).items);
        adapter.setMakeListener((t, anchor, bg) -> heard.add(t + anchor + bg));
        View row = adapter.getView(0, null, parent);
        // The first text is longer than 20 characters, so the collapsed row shows its first 20 and
        // an ellipsis; the short text still gets the ellipsis appended.
        assertEquals(text.substring(0, 20) + "...", text(row, R.id.m_content_tv));
        assertEquals("短示例...", text(adapter.getView(1, null, parent), R.id.m_content_tv));
        row.findViewById(R.id.m_root_rl).performClick();
        // Tapping the row expands it, seen on rebinding: the full text replaces the cut one.
        assertEquals(text, text(adapter.getView(0, row, parent), R.id.m_content_tv));
        ((GradientView) row.findViewById(R.id.m_make_tv)).performClick();
        // The make button hands on the full text, the anchor id and the background name, joined
        // here into one string.
        assertEquals(List.of(text + "a1轻音乐"), heard);
    }
}
