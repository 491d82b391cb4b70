/*
 * Glide bitmap transformation that tints an image and blurs it with RenderScript's intrinsic blur,
 * whose radius is capped at 25. The constructor splits a requested radius into a blur radius of at
 * most 25 plus a downscale factor. transform draws the tinted source into a bitmap shrunk by that
 * factor, blurs it, then scales it back to the source size, so a larger radius is approximated by
 * blurring a smaller image. getId folds the same three settings into Glide's cache key.
 */
package com.tencent.qqxianwu.business.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blur Transform in Android RenderScript
 *
 */
public class BlurTransformation extends BitmapTransformation {

    private Context context;
    /**
     * These defaults hold only until the constructor runs; scale stays 1 unless the requested
     * radius exceeds 25.
     */
    private float blurRadius = 25.0f;
    private float scale = 1.0f;
    private int tintColor;

    public BlurTransformation(Context context, float radius) {
        this(context, radius, 0);
    }

    public BlurTransformation(Context context, float radius, int tintColor) {
        super(context);

        this.context = context;

        // Example: radius 40 gives scale 40/25 = 1.6 and blurRadius 25, while radius 10 keeps
        // scale 1 and blurRadius 10.
        if (radius > 25.0f) {
            this.scale = radius / 25.0f;
            this.blurRadius = 25.0f;
        } else {
            this.blurRadius = radius;
        }

        this.tintColor = tintColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        boolean noScale = scale == 1.0f;
        int width = source.getWidth();
        int height = source.getHeight();
        int scaledWidth;
        int scaledHeight;

        if (noScale) {
            scaledWidth = width;
            scaledHeight = height;
        } else {
            // Example with scale 1.6: a 400x300 source becomes 250x187, because the int cast
            // truncates 187.5.
            scaledWidth = (int)(width / scale);
            scaledHeight = (int)(height / scale);
        }

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
        }

        Canvas canvas = new Canvas(bitmap);

        if (scale != 1.0f) {
            // Shrinking the canvas by the same factor lets the full-size source be drawn, at
            // offset 0,0, into the smaller bitmap.
            canvas.scale(1.0f / scale, 1.0f / scale);
        }

        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // A tint of 0, which the two-argument constructor passes, is fully transparent, so
        // SRC_ATOP leaves the pixels as they are.
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);

        RenderScript rs = RenderScript.create(context);
        // The blur works in place: pixels are copied into an input allocation, the blur writes an
        // output of the same type, and that output is copied back into bitmap before the
        // RenderScript context is destroyed.
        Allocation in = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
        Allocation out = Allocation.createTyped(rs, in.getType());
        ScriptIntrinsicBlur scriptInstance = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptInstance.setInput(in);
        scriptInstance.setRadius(blurRadius);
        scriptInstance.forEach(out);
        out.copyTo(bitmap);
        rs.destroy();

        if (!noScale) {
            // Upscales the blurred image back to the source's own dimensions and recycles the
            // small intermediate bitmap.
            Bitmap tempBit = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            bitmap = tempBit;
        }
        return bitmap;
    }

    /**
     * Cache key for Glide. It carries the capped blurRadius, the scale and the tint.
     */
    @Override
    public String getId() {
        StringBuilder sb = new StringBuilder("org.ligboy.glide.BlurTransformation");
        sb.append('-').append(blurRadius).append('-').append(scale).append('-').append(tintColor);
        return sb.toString();
    }
}
