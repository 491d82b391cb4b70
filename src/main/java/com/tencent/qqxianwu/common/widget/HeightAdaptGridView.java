/*
 * Replaces the height it is given with a very large limit so the grid measures itself at the
 * height of all its rows.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView as tall as all its rows, for use inside a scrolling parent.
 */
public class HeightAdaptGridView extends GridView {

    public HeightAdaptGridView(Context context) {
        super(context);
    }

    public HeightAdaptGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightAdaptGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits a measure spec has for size, since
        // the top two hold the mode. The parent's height spec is dropped.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
