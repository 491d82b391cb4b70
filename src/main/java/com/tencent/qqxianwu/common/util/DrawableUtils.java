/*
 * Tints drawables through the support library and alpha-composites one color over another.
 */
package com.tencent.qqxianwu.common.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        // Wrapping returns the drawable that accepts the tint, so callers use the returned object.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, tint);
        return wrappedDrawable;
    }

    /**
     * 将colorA和colorB做混合
     */
    public static int blendColors(int colorA, int colorB) {
        int colorAred = Color.red(colorA);
        int colorAgreen = Color.green(colorA);
        int colorAblue = Color.blue(colorA);
        // The unsigned shift yields colorA's alpha as 0 to 255; colorB's alpha is never read, and
        // the result is fully opaque.
        int colorAalpha = colorA >>> 24;

        int colorBred = Color.red(colorB);
        int colorBgreen = Color.green(colorB);
        int colorBblue = Color.blue(colorB);

        // Each channel is A weighted by A's alpha plus B weighted by the remainder: 0x80FF0000
        // over 0xFF0000FF gives red 128 and blue 127, so 0xFF80007F.
        int red = (colorBred * (255 - colorAalpha) / 255) + (colorAred * colorAalpha / 255);
        int green = (colorBgreen * (255 - colorAalpha) / 255) + (colorAgreen * colorAalpha / 255);
        int blue = (colorBblue * (255 - colorAalpha) / 255) + (colorAblue * colorAalpha / 255);
        return 0xff000000 + (red << 16) + (green << 8) + blue;
    }
}
