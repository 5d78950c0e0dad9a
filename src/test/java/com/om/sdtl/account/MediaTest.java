/*
 * Robolectric tests that drive the app's two static audio players, the PCM stream player and the
 * video preview controller against shadowed media. The media helper writes a file of the requested
 * length into the cache folder and registers it with ShadowMediaPlayer and
 * ShadowMediaMetadataRetriever as lasting 1000 ms, so every player sees a one-second clip. idle
 * advances the paused main looper so prepare and completion callbacks fire. Player listeners
 * append event names to the shared heard list, which the assertions then read. The PCM tests
 * capture every buffer handed to ShadowAudioTrack and compare the buffers with the file's bytes
 * after its 44-byte header.
 */
package com.om.sdtl.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.om.sdtl.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaTest extends AppTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts with this list
     * empty.
     */
    private final List<String> heard = new ArrayList<>();

    /** A file of the given length that the media shadows know as lasting one second. */
    private String media(int length) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m" + length + ".wav");
        byte[] bytes = new byte[length];
        // Each byte depends on its position, so a dropped or repeated chunk makes the compared
        // arrays differ; for example, index 37 gives 259, which is stored as 3.
        for (int i = 0; i < length; i++) bytes[i] = (byte) (i * 7);
        Files.write(file.toPath(), bytes);
        // MediaInfo takes a duration of 1000 ms and a preparation delay of 0, so preparation
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        return file.getPath();
    }

    private void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs every task that falls due, so
        // idle(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void audioPlayerPlaysPausesAndStopsAFile() throws Exception {
        AudioPlayer.play(media(10), MediaPlayer::start, mp -> heard.add("done"));
        // Running the looper lets preparation finish, and the prepared callback then calls
        // MediaPlayer::start.
        idle(0);
        assertTrue(AudioPlayer.isPlaying());
        assertEquals(1000, AudioPlayer.getCurrentDuration());
        AudioPlayer.pause();
        assertTrue(AudioPlayer.isPaused() && !AudioPlayer.isPlaying());
        AudioPlayer.resumeIfPaused();
        // The whole 1000 ms clip elapses after the resume, so the completion listener adds "done".
        idle(1000);
        assertEquals(List.of("done"), heard);
        AudioPlayer.release();
        assertTrue(AudioPlayer.isIdle());
    }

    @Test
    public void audioPlayer2PlaysPausesAndStopsAFile() throws Exception {
        AudioPlayer2.play(media(10), MediaPlayer::start, mp -> heard.add("done"));
        idle(0);
        assertTrue(AudioPlayer2.isPlaying());
        assertEquals(1000, AudioPlayer2.getDuration());
        AudioPlayer2.pause();
        assertTrue(AudioPlayer2.isPaused() && !AudioPlayer2.isPlaying());
        AudioPlayer2.resume();
        idle(1000);
        assertEquals(List.of("done"), heard);
        AudioPlayer2.release();
        // After release, the position is expected to read 0 as well as the state being idle.
        assertTrue(AudioPlayer2.isIdle() && AudioPlayer2.getCurrentPosition() == 0);
    }

    private PcmStreamPlayer pcmPlayer() {
        return new PcmStreamPlayer(new PcmStreamPlayer.StreamListener() {
            public void onStarted() { heard.add("started"); }
            public void onError(String e) { heard.add("error"); }
            public void onFinished() { heard.add("finished"); }
            public void onStopped() { heard.add("stopped"); }
        });
    }

    @Test
    public void pcmPlayerPlaysTheWaveDataAndStops() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        PcmStreamPlayer player = pcmPlayer(), other = pcmPlayer();
        // The listener sees buffers from every AudioTrack in this test. The first playback's 3000
        // bytes never exceed 3000, so stop on other can fire only during the second playback.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            played.write(data, 0, data.length);
            if (played.size() > 3000) other.stop();
        });
        // The file holds 44 header bytes plus 3000 body bytes, and only the body is expected to
        // reach the track.
        String path = media(44 + 3000);
        player.play(path);
        waitFor(() -> heard.contains("finished"));
        byte[] file = Files.readAllBytes(new File(path).toPath());
        assertArrayEquals(Arrays.copyOfRange(file, 44, file.length), played.toByteArray());
        player.release();

        other.play(media(44 + 100000));
        waitFor(() -> heard.contains("stopped"));
        // The test expects exactly one 1024-byte buffer from the second playback: 3000 + 1024 =
        // 4024 exceeds 3000 on that first write, stop is called, and no further buffer arrives.
        assertEquals(3000 + 1024, played.size());
        pcmPlayer().play(path + ".missing");
        waitFor(() -> heard.contains("error"));

        // The callback playback also ends on the file's last byte.
        played.reset();
        // Without clearing, the "finished" left by the first playback would end the wait at once.
        heard.clear();
        // The data callback does nothing, yet the bytes must still reach the track in full.
        pcmPlayer().playWithCallback(path, data -> { });
        waitFor(() -> heard.contains("finished"));
        assertArrayEquals(Arrays.copyOfRange(file, 44, file.length), played.toByteArray());

        // Released while it plays, the playback ends on its own thread.
        PcmStreamPlayer released = pcmPlayer();
        // Listeners added earlier stay registered, so the first one keeps appending these bytes as
        // well.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> released.release());
        released.play(media(44 + 100000));
        waitFor(() -> !released.isPlaying());
    }

    @Test
    public void pcmPlayerAskedTwiceAtOnceRunsOnePlayback() throws Exception {
        PcmStreamPlayer player = pcmPlayer();
        String path = media(44 + 3000);
        player.play(path);
        // The second play call comes before the first playback has ended; the assertion expects
        // only one "started".
        player.play(path);
        waitFor(() -> heard.size() >= 2 && !player.isPlaying());
        assertEquals(1, Collections.frequency(heard, "started"));
    }

    @Test
    public void videoPreviewShowsTheFirstFrameThenPlays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView view = new VideoView(activity);
        String path = media(10);
        Bitmap frame = Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame);
        new VideoPreviewController(view).playVideo(path);
        assertEquals(5, ((BitmapDrawable) view.getBackground()).getBitmap().getHeight());
        assertEquals(path, shadowOf(view).getVideoPath());
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
        assertTrue(mp.isPlaying());

        String broken = media(20);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken), new IllegalArgumentException());
        new VideoPreviewController(view).playVideo(broken);
        assertEquals(broken, shadowOf(view).getVideoPath());
    }
}
