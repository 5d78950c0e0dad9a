/*
 * Checks the screen that scans external storage for text files, lists them in m_txt_lv, filters
 * them by the text in m_input_et and, on next, posts the chosen file on the RxBus "refresh" tag
 * and finishes. The test object itself subscribes to that tag, collecting into posted, and is
 * registered only around the final click. Files are written as zero bytes of a given length, so
 * only their name, folder and size matter.
 */
package com.om.sdtl.ui.tools;

import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.ui.dialog.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TextWordActivityTest extends AppTest {
    private final List<PlaybackItem> posted = new ArrayList<>();

    @Subscribe(tags = {@Tag("refresh")})
    public void onRefresh(PlaybackItem item) {
        posted.add(item);
    }

    private static File file(String path, int length) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[length]);
        return file;
    }

    @Test
    public void listsFiltersAndPostsTheChosenTextFile() throws Exception {
        file("notes/会议纪要.txt", 10);
        File report = file("报告.docx", 2048);
        file("空.txt", 0);
        file("图.png", 10);
        TextWordActivity activity = Robolectric.buildActivity(TextWordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.m_txt_lv);
        // Two rows: the .txt in a subfolder and the .docx; the empty .txt and the .png are left
        // out.
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Next with no file chosen opens a ConfirmDialog instead of posting.
        activity.findViewById(R.id.m_next_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        ((EditText) activity.findViewById(R.id.m_input_et)).setText("报告");
        // The filter applies at once: only the name containing 报告 stays.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        RxBus.get().register(this);
        activity.findViewById(R.id.m_next_tv).performClick();
        waitFor(() -> !posted.isEmpty());
        RxBus.get().unregister(this);
        PlaybackItem item = posted.get(0);
        assertEquals("update_audio", item.key);
        assertEquals("txt", item.getType());
        assertEquals(report.getAbsolutePath(), item.getMp3Info().getUrl());
        // 2048 bytes show as 2KB, that is 2048 / 1024.
        assertEquals("2KB", item.getMp3Info().getFileSize());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFilterTypedDuringTheScanHoldsAndANewFilterClearsTheChoice() throws Exception {
        file("notes/会议纪要.txt", 10);
        file("报告.docx", 2048);
        ActivityController<TextWordActivity> screen = Robolectric.buildActivity(TextWordActivity.class).create();
        EditText input = screen.get().findViewById(R.id.m_input_et);
        // The filter is typed after create but before start and resume, and the list must still
        // honour it once the scan dialog closes.
        input.setText("报告");
        TextWordActivity activity = screen.start().resume().visible().get();
        ListView list = activity.findViewById(R.id.m_txt_lv);
        waitFor(() -> !activity.scanDialog.isShowing());
        assertEquals(1, list.getAdapter().getCount());

        // Clearing the filter shows both rows again; row 1 is chosen, then typing a filter again
        // must drop that choice, so next asks for confirmation.
        input.setText("");
        shadowOf(list).performItemClick(1);
        input.setText("报告");
        activity.findViewById(R.id.m_next_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }
}
