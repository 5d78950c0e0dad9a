/*
 * Shows a video in a VideoView with a still frame as a placeholder. playVideo() first sets that
 * frame as the view's background, then hands the path to the view. The prepared listener starts
 * playback at once, and the info listener clears the background when the first frame renders.
 */
package com.om.sdtl.account;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.File;

public class VideoPreviewController {
    private VideoView videoView;
    /**
     * One retriever is reused for every thumbnail, and each setDataSource() replaces the previous
     * source.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    @SuppressLint("CheckResult")
    public VideoPreviewController(VideoView videoView) {
        this.videoView = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        videoView.setOnInfoListener(
                new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // drop the thumbnail background once the first frame is rendered
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Returning true reports every info event as handled.
                        return true;
                    }
                });

    }

    private void showThumbnail(String videoPath) {
        // A missing, unreadable or invalid file gets no thumbnail, but its path is still handed to
        // the view.
        if (new File(videoPath).exists()) {
            try {
                retriever.setDataSource(videoPath);
            } catch (RuntimeException e) {
                return;
            }
            // The time is in microseconds, so this takes a frame at or near the very start.
            Bitmap bitmap = retriever.getFrameAtTime(1);
            Drawable drawable = new BitmapDrawable(null, bitmap);
            videoView.setBackground(drawable);
        }
    }

    public void playVideo(String videoPath) {
        // The thumbnail goes first so the background is in place before the view can prepare and
        // start.
        showThumbnail(videoPath);
        videoView.setVideoPath(videoPath);
    }

}
