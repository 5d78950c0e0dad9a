// Stand-in for Umeng's share action. No platform app is there to share to: share() checks the
// image file, answers the callback on the main thread and records what was shared in
// lastPlatform / lastFile.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;

public class ShareAction {
    public static SHARE_MEDIA lastPlatform;
    public static File lastFile;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            File file = image.getFile();
            if (file.isFile()) {
                lastPlatform = platform;
                lastFile = file;
                listener.onResult(platform);
            } else {
                listener.onError(platform, new FileNotFoundException(file.getPath()));
            }
        });
    }
}
