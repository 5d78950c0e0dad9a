/*
 * Robolectric tests of VoiceDataDatabase's TTSData works, the rename-work dialog, and SongDao's
 * song tables. Before each test, folders creates the app folders and empties the voice-data
 * folder. Each test then takes a DAO from getInstance(activity), writes rows through it (or
 * through raw SQL), and reads them back by type, author, upload id or name. work builds a minimal
 * TTSData row, and the rename test checks the stored row and the file on disk together. The last
 * test replaces the data folder with a plain file, and the song calls must then return without
 * throwing.
 */
package com.om.sdtl.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.manager.bean.Song;
import com.om.sdtl.manager.bean.TTSData;
import com.om.sdtl.ui.dialog.DialogHelper;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WorksDataTest extends AppTest {
    /**
     * A new activity is built for each test instance and serves as the Context for the DAOs and
     * the dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The app's folders, made as after the storage grant, with no database left by an earlier test. */
    @Before
    public void folders() {
        Utils.initSDCard();
        FileUtil.delAllFile(CommonConfig.getVoiceDataPath());
    }

    private static TTSData work(int type, String time, String text) {
        TTSData work = new TTSData();
        work.type = type;
        work.time = time;
        work.text = text;
        // textLength is taken from the text itself, for example 3 for the first work below.
        work.textLength = text.length();
        return work;
    }

    @Test
    public void worksAreStoredReadBackAndDeleted() {
        VoiceDataDatabase db = VoiceDataDatabase.getInstance(activity);
        db.insertTtsData(work(1, "20240101", "第一篇"));
        db.insertTtsData(work(2, "20240102", "草稿"));
        // Type 1 is read back as a non-draft and type 2 as a draft, so each list holds one row
        // here.
        TTSData first = db.getNonDrafts().get(0);
        assertEquals("第一篇", first.text);
        assertEquals("草稿", db.getDrafts().get(0).text);
        first.title = "标题";
        first.isVip = true;
        db.updateTtsData(first);
        // Index 1 is expected to be the first-inserted work, which puts the draft first in
        // getAll's order.
        TTSData read = db.getAll().get(1);
        // mp3Purchased is never set, so it is expected to read back as false.
        assertTrue(read.title.equals("标题") && read.isVip && !read.mp3Purchased);
        // getTextById takes the numeric ID as a string.
        assertEquals("第一篇", db.getTextById(String.valueOf(read.ID)));
        db.deleteTtsData(read);
        // Only the draft remains after the delete.
        assertEquals(1, db.getAll().size());
    }

    @Test
    public void worksAreFoundByAuthorAndUpload() {
        VoiceDataDatabase db = VoiceDataDatabase.getInstance(activity);
        db.insertTtsData(work(1, "20240101", "本地"));
        db.insertTtsData(work(1, "20240102", "已上传"));
        // Both rows are expected for this author even before any author id has been written.
        assertEquals(2, db.getByAuthor("u1").size());
        // Raw SQL sets the upload fields directly on the row whose time is "20240102", so only
        // that row counts as uploaded.
        db.getWritableDatabase().execSQL("update TTSData set uploadId = 7, authorid = 'u1', status = 0 where time = '20240102'");
        assertEquals("已上传", db.getUploadedByAuthor("u1").get(0).text);
        assertEquals("已上传", db.getByUploadId("7").text);
    }

    @Test
    public void renameDialogRenamesTheWorkAndItsFile() throws Exception {
        VoiceDataDatabase db = VoiceDataDatabase.getInstance(activity);
        // The bracketed marker in the text is expected to be dropped from the title the dialog
        // suggests.
        db.insertTtsData(work(1, "20240101", "一段[2秒]很长的文本"));
        TTSData work = db.getNonDrafts().get(0);
        work.mp3worksName = "旧.mp3";
        db.updateTtsData(work);
        File old = new File(CommonConfig.getWorksPath(), "旧.mp3");
        // createNewFile must create a fresh file, so that the rename has a file to move.
        assertTrue(old.createNewFile());
        List<String> heard = new ArrayList<>();
        DialogHelper.showRenameWorkDialog(activity, work, new DialogHelper.ActionListener() {
            public void onConfirm() { heard.add("confirm"); }
            public void onCancel() { heard.add("cancel"); }
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText field = dialog.findViewById(R.id.titleId);
        assertEquals("一段很长的文本", field.getText().toString());
        // The typed title contains a space, and the stored title and file name are expected
        // without it.
        field.setText("新 标题");
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals(List.of("confirm"), heard);
        TTSData read = db.getNonDrafts().get(0);
        assertEquals("新标题", read.title);
        assertEquals("新标题.mp3", read.mp3worksName);
        // The old file must be gone, so the file is moved rather than copied.
        assertTrue(new File(CommonConfig.getWorksPath(), "新标题.mp3").exists() && !old.exists());
    }

    @Test
    public void songsAreStoredSearchedUpdatedAndDeleted() {
        SongDao dao = SongDao.getInstance(activity);
        for (String name : new String[]{"晨光", "夜曲"}) {
            Song song = new Song();
            song.name = name;
            song.path = "/music/" + name + ".mp3";
            song.duration = 1000;
            dao.insertSong(song, "MusicData");
        }
        List<Song> songs = dao.querySongs("MusicData");
        // querySongs is expected to list the second-inserted song first.
        assertEquals("夜曲", songs.get(0).name);
        // The table name argument selects the table, so a name stored in MusicData is absent from
        // ChoiceMusic.
        assertTrue(dao.existsByName("晨光", "MusicData") && !dao.existsByName("晨光", "ChoiceMusic"));
        // A single character of the name is enough to match.
        assertEquals("/music/晨光.mp3", dao.searchSongs("MusicData", "晨").get(0).path);
        Song song = songs.get(0);
        song.singer = "某人";
        dao.updateSong(song, "MusicData");
        assertEquals("某人", dao.querySongs("MusicData").get(0).singer);
        dao.deleteSong(song, "MusicData");
        assertFalse(dao.existsByName("夜曲", "MusicData"));
        dao.clearTable("MusicData");
        assertTrue(dao.querySongs("MusicData").isEmpty());
    }

    @Test
    public void songChangesPassQuietlyWhenTheDatabaseCannotOpen() throws Exception {
        File folder = new File(CommonConfig.getVoiceDataPath());
        FileUtil.delAllFile(folder.getPath());
        // With a plain file where the folder was, the database cannot be opened there, and each
        // call below must return without an exception.
        assertTrue(folder.delete() && folder.createNewFile());
        SongDao dao = SongDao.getInstance(activity);
        dao.deleteSong(new Song(), "MusicData");
        dao.updateSong(new Song(), "MusicData");
        dao.clearTable("MusicData");
    }
}
