/*
 * Glide bitmap transformation that redraws the incoming bitmap onto a same-sized ARGB_8888 bitmap
 * with rounded corners. transform passes the pool and source to roundCorners, which gets a target
 * bitmap and paints the source through a shader into a rounded rectangle, so the requested output
 * size is not used. updateDiskCacheKey adds the radius to the key, so results with different radii
 * are cached apart.
 */
package com.om.baseutils.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class RoundedCornersTransformation2 extends BitmapTransformation {
    /**
     * Each instance draws with the radius it was constructed with.
     */
    private final float radius;

    public RoundedCornersTransformation2() {
        this(5);
    }

    public RoundedCornersTransformation2(int dp) {
        // Converts dp to pixels with the system density; for example, 5dp at density 3 gives a
        // 15px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the source size is reused when the pool returns one, and createBitmap
        // is the fallback on null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name followed by the pixel radius, so two instances with equal
        // radii share cache entries.
        messageDigest.update((RoundedCornersTransformation2.class.getName() + radius).getBytes(CHARSET));
    }
}
