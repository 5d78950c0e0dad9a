/*
 * Each call to with starts a new builder; url or load(String) stores the address, and into hands
 * it to Glide for the stored context.
 */
package com.om.baseutils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from an address or a path into an ImageView, through Glide.
 */
public class ImageLoader {
    /**
     * Kept only to pass to Glide.with when into runs.
     */
    private final Context context;
    private String url;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Returns the builder unchanged; load(), asBitmap() and request() leave the address as it was.
     */
    public ImageLoader load() {
        return this;
    }

    public ImageLoader asBitmap() {
        return this;
    }

    public ImageLoader request() {
        return this;
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader load(String url) {
        return url(url);
    }

    /**
     * Call url or load(String) first; otherwise the address is still null when it is passed to
     * Glide.
     */
    public void into(ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
