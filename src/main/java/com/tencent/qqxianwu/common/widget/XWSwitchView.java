/*
 * Draws a pill-shaped track coloured by the checked state, with a white circle at one end. The
 * view listens to its own clicks: a click flips the state through setChecked and then informs the
 * listener. Measuring asks for 50 by 30 dp.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb, right and coloured when on. A tap flips it
 * and tells the listener; setChecked does not.
 */
public class XWSwitchView extends View implements View.OnClickListener {

    private static final int COLOR_ON = 0xFFFF6600;
    private static final int COLOR_OFF = 0xFFCCCCCC;

    private boolean checked;
    private SwitchCheckedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF track = new RectF();

    public XWSwitchView(Context context) {
        this(context, null);
    }

    public XWSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnClickListener from outside replaces this and stops the tap toggle.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only redraws; no listener call, so code may set the state without triggering its own
     * handler.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(SwitchCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Flips first, so the listener receives the new state.
        setChecked(!checked);
        if (listener != null) {
            // The listener is handed this view, not the v that was clicked.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, which the parent's specs may override.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height gives round track ends and a thumb that fills the height.
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // Width 100 and height 60 give radius 30: the thumb centre sits at x = 70 when on and x =
        // 30 when off.
        float cx = checked ? getWidth() - radius : radius;
        // Shrinking by 2 px leaves a ring of track colour around the thumb.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
