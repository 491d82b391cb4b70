/*
 * Draws the cropping overlay: a centred square whose side is the view width minus twice the
 * horizontal padding. It is outlined with a white stroke, and a translucent black mask covers
 * everything outside it. ClipImageLayout supplies the padding in pixels.
 */
package com.tencent.qqxianwu.business.profile.edit.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 自定义的view，显示绘制的边框，用于剪切图片。
 */
public class ClipImageBorderView extends View {
    private int borderColor = Color.parseColor("#FFFFFF");// 边框颜色，根据需求自己修改
    private int borderWidth = 1;// 边框宽度
    private Paint paint;
    private int horizontalPadding;
    private int verticalOffset;
    private int clipSize;

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Converts the 1 dp default border width into pixels for this screen's density.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, this.getResources()
                .getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw from the current size. Example: width 1080, padding 60, height
        // 1920 gives clipSize 960 and verticalOffset 480, so the square spans 60..1020 by
        // 480..1440.
        clipSize = getWidth() - horizontalPadding * 2;
        verticalOffset = (getHeight() - clipSize) / 2;
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // The mask is four rectangles: full-height left and right strips, then top and bottom
        // bands between them, so no area is painted twice.
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, verticalOffset, paint);
        canvas.drawRect(horizontalPadding, getHeight() - verticalOffset, getWidth() - horizontalPadding, getHeight
                (), paint);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(horizontalPadding, verticalOffset, getWidth() - horizontalPadding, getHeight() -
                verticalOffset, paint);
    }

    /**
     * Expects pixels; the value is used at the next onDraw.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
