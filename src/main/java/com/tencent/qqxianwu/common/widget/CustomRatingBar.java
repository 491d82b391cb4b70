/*
 * Draws five five-pointed stars across its width, colouring them from a score kept between 0 and
 * 5. Touches map an x position to a whole number of stars through setScore, which clamps and
 * redraws. Measuring asks for 30 dp per star.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; the score (0 to 5) is the number of filled stars, rounded up for partial ones when
 * drawn. Touching the bar sets the score to the star under the finger.
 */
public class CustomRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFF9900;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private float score;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path star = new Path();

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        // Out-of-range scores are clamped: 7 becomes 5, -1 becomes 0.
        this.score = Math.max(0, Math.min(STAR_COUNT, score));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        // Other actions, such as ACTION_CANCEL, leave the score as it is.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starWidth = (float) getWidth() / STAR_COUNT;
            // With a width of 500, each star is 100 wide; a touch at x = 230 gives ceil(2.3) = 3.
            // Touches past the right edge clamp to 5.
            setScore((float) Math.ceil(event.getX() / starWidth));
        }
        // Consuming every event while enabled keeps the move and up events coming after the down.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 150 by 30 dp, which the parent's specs may override.
        setMeasuredDimension(resolveSize((int) (STAR_COUNT * 30 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (float) getWidth() / STAR_COUNT;
        // The outer radius is 45% of the smaller of cell width and height, so each star fits its
        // cell with a margin.
        float outer = Math.min(starWidth, getHeight()) * 0.45F;
        float inner = outer * 0.4F;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = starWidth * i + starWidth / 2;
            float cy = getHeight() / 2F;
            star.reset();
            // Ten points, 36 degrees apart, start at the top (minus 90 degrees) and alternate
            // outer and inner radius.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // A score of 2.3 rounds up to 3, so stars 0, 1 and 2 are on.
            paint.setColor(i < Math.ceil(score) ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(star, paint);
        }
    }
}
