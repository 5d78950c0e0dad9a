/*
 * Wraps one MediaPlayer kept in static fields, so every caller drives the same playback. play()
 * creates the player on first use or resets it, then prepares the file asynchronously; the
 * caller's prepared listener decides when sound starts. pause() and resumeIfPaused() toggle the
 * shared paused flag, and release() frees the player and nulls it, so isIdle() reports true until
 * the next play().
 */
package com.om.sdtl.account;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

public class AudioPlayer {
    private static MediaPlayer player;
    private static boolean paused;
    static String currentPath;

    /**
     * Starts playback after the seek even if the player was paused; the paused flag is left as it
     * was.
     */
    public static void seekTo(int position) {
        if (player!=null) {
            player.seekTo(position);
            player.start();
        }
    }

    /**
     * Reads the duration in milliseconds from metadata; a null or empty path, an unreadable file
     * or missing metadata (parseLong on null throws) all give 0.
     */
    public static Long getDuration(String path) {
        if (path==null||path.isEmpty()){return 0L;}
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        } catch (Exception e) {

        } finally {
            // release() declares IOException on current SDKs, so the checked exception has to be
            // caught here.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return duration;
    }

    public static boolean isIdle() {
        return player == null;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void resume() {
        player.start();
    }


    /**
     * This is the total length of the file last given to play(), truncated to int, not the
     * playback position; it is 0 before any play().
     */
    public static int getCurrentDuration(){
        return  (int)getDuration(currentPath).longValue();
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static int getPosition() {
        return player.getCurrentPosition();
    }

    public static boolean isPlaying() {
        if (player != null)
            return player.isPlaying();
        else
            return false;
    }

    /**
     * A position of 0 or less skips the seek, so playback starts from wherever the player already
     * is.
     */
    public static void playFrom(int position) {
        if (position > 0) player.seekTo(position);
        player.start();
    }

    public static void resumeIfPaused() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void play(String path,
                            MediaPlayer.OnPreparedListener preparedListener,
                            MediaPlayer.OnCompletionListener completionListener) {
        currentPath = path;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {//如果出现错误情况就进入的方法，
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting puts the player back to idle; returning false makes MediaPlayer
                    // also call the completion listener.
                    player.reset();
                    return false;
                }
            });
        } else {
            // A reused player must be back in the idle state before setDataSource() is allowed.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completionListener);
            player.setDataSource(path);
            player.prepareAsync();
            player.setVolume(1f, 1f);
            player.setOnPreparedListener(preparedListener);
        } catch (Exception e) {
        }
    }
}
