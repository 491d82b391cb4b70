/*
 * Ignores the height it is given and measures with a very large limit, so the list's height covers
 * all its items.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView as tall as all its items, for use inside a scrolling parent.
 */
public class HeightAdaptListView extends ListView {

    public HeightAdaptListView(Context context) {
        super(context);
    }

    public HeightAdaptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightAdaptListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest value fitting the size bits of a measure spec; the top two
        // bits hold the mode. The parent's height spec is discarded.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
