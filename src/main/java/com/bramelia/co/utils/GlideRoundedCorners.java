/*
 * A Glide transformation that draws the source into a pooled bitmap of the same size as a rounded
 * rectangle. For LEFT or RIGHT it then squares off the opposite side by painting a plain rectangle
 * with the same image shader over those corners. Radius and corner type make up equals, hashCode
 * and the disk cache key, so cached results are shared only between instances that agree on both.
 */
package com.bramelia.co.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the named sides of an image: LEFT, RIGHT or ALL.
 */
public class GlideRoundedCorners extends BitmapTransformation {
    private static final String ID = "com.bramelia.co.utils.GlideRoundedCorners";

    public enum CornerType {
        ALL, LEFT, RIGHT
    }

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundedCorners(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Keeps the source size and ignores outWidth and outHeight; alpha lets the cut corners
        // stay clear.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the image pixel for pixel, so the later rectangle repaints the same
        // pixels the rounding had cut away.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The side that stays straight is drawn over square.
        if (cornerType == CornerType.LEFT) {
            // LEFT: a strip radius wide along the right edge restores the right corners; e.g.
            // width 300 and radius 20 paint x from 280 to 300.
            canvas.drawRect(width - radius, 0, width, height, paint);
        } else if (cornerType == CornerType.RIGHT) {
            // RIGHT: the same strip along the left edge, x from 0 to radius.
            canvas.drawRect(0, 0, radius, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCorners && ((GlideRoundedCorners) o).radius == radius
                && ((GlideRoundedCorners) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the cache key, so equal instances hash alike.
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
