/*
 * Shares one MediaPlayer through static fields, so every caller drives the same playback. play
 * builds the player on first use or resets the existing one, then prepares the given path
 * asynchronously; nothing here starts audio after preparation, so start, seekAndStart or seekTo
 * must follow once the player is prepared. pause and resume are the only methods that change the
 * paused flag, and release drops the player so the next play builds a new one. Durations come from
 * the file's metadata, not from the player.
 */
package com.om.sdtl.account;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

public class AudioPlayer2 {
    private static MediaPlayer player;
    static String currentPath;
    private static boolean paused;

    /**
     * True only before the first play call or after release has discarded the player.
     */
    public static boolean isIdle() {
        return player == null;
    }

    public static boolean isPaused() {
        return paused;
    }


    /**
     * 播放语音
     */
    public static void play(String path, MediaPlayer.OnPreparedListener ready, MediaPlayer.OnCompletionListener finish) {
        currentPath = path;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting returns the player to its idle state so a later play can set a new
                    // source; returning false lets MediaPlayer go on to call the completion
                    // listener.
                    player.reset();
                    return false;
                }
            });
        } else {
            // A reused player must be reset before setDataSource can be called again.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(finish);
            player.setDataSource(path);
            player.prepareAsync();
            player.setVolume(1, 1);
            player.setOnPreparedListener(ready);
        } catch (Exception e) {
            // A failure while setting the source or preparing ends the call without any callback,
            // and the prepared listener is then never set.
            return;
        }
    }


    /**
     * 开始播放
     */
    public static void start() {
        player.start();
    }

    /**
     * 定位
     */
    public static void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
            // Seeking here also starts playback, so it is not a pure reposition.
            player.start();
        }
    }


    public static int getDuration() {
        // Reads the file last passed to play, in milliseconds, and returns 0 when none was given.
        return getDuration(currentPath).intValue();
    }

    public static Long getDuration(String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            long duration = 0;
            try {
                retriever.setDataSource(filePath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The metadata value is a millisecond string; a missing or non-numeric value
                // throws and leaves duration at 0.
                duration = Long.parseLong(time);
            } catch (Exception ex) {
            } finally {
                // The retriever is released on every path, including failed reads.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
            return duration;
        }
        return 0L;
    }

    /**
     * 释放播放器
     */
    public static void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes isIdle true and makes the next play create a fresh player
            // with its own error listener.
            player = null;
        }
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        // paused becomes true only if audio was really playing, so resume does nothing after
        // pausing a player that never started.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static int getCurrentPosition() {
        return (player == null) ? 0 : player.getCurrentPosition();
    }

    /**
     * 是否播放了
     */
    public static boolean isPlaying() {
        return (player != null) ? player.isPlaying() : false;
    }


    /**
     * 播放音频/跳转到指定的播放进度
     */
    public static void seekAndStart(int position) {
        // A position of 0 or below starts from wherever the player currently stands, without
        // seeking.
        if (position > 0) {
            player.seekTo(position);
        }
        player.start();
    }

    /**
     * 恢复播放
     */
    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

}
