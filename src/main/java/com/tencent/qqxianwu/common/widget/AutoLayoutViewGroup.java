/*
 * Flow layout that places visible children left to right and wraps to a new row when the next
 * child would pass the right edge. onMeasure measures each child and keeps the tallest child plus
 * spacing as one rowHeight shared by all rows. It counts row breaks to derive the group's height.
 * onLayout reuses that rowHeight to step rows down, so it depends on onMeasure having run first.
 * Children sit 10 pixels apart horizontally, and spacing only adds vertical room.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqxianwu.function.photopicker.util.DensityUtils;

public class AutoLayoutViewGroup extends ViewGroup {

    /**
     * Extra vertical room per row, 3dp when built in code and 5dp when inflated from XML; it is
     * folded into rowHeight.
     */
    private int spacing;
    private int rowHeight;

    public AutoLayoutViewGroup(Context context) {
        super(context);
        spacing = DensityUtils.dpToPx(context, 3f);
    }

    public AutoLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtils.dpToPx(context, 5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();
        for (int i = 0; i < getChildCount(); ++i) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            int childw = childView.getMeasuredWidth();
            int childh = childView.getMeasuredHeight();

            // Every row is rowHeight tall, so shorter children sit at the top of their row.
            if (childLeft + childw > maxWidth) {
                childTop += rowHeight;
                childLeft = this.getPaddingLeft();
            }

            childView.layout(childLeft, childTop, childLeft + childw, childTop + childh);
            childLeft += childw + 10;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        // Width and height here are content sizes with the padding taken off.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();

        int maxWidth = width;
        int maxHeight = height;

        int preRowLeft = getPaddingLeft();
        int preRowTop = getPaddingTop();

        int childLeft = preRowLeft;

        rowHeight = 0;
        int rowBreaks = 0;

        int childWidthSpec;
        int childHeightSpec;

        // With an AT_MOST height, children may be at most the content height; otherwise they are
        // measured with no height limit.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                childHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                break;
            default:
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                break;
        }

        for (int i = 0; i < count; ++i) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            childWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            childView.measure(childWidthSpec, childHeightSpec);
            int childw = childView.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, childView.getMeasuredHeight() + spacing);

            // A row break is counted each time a child would run past the content width, mirroring
            // the wrap in onLayout.
            if (childLeft + childw > maxWidth) {
                ++rowBreaks;
                preRowLeft = this.getPaddingLeft();

                childLeft = preRowLeft;
            }

            childLeft += childw + 10;
        }
        // preRowTop becomes the top of the last row, e.g. top padding 0, 3 breaks and rowHeight 40
        // give 120.
        preRowTop += rowBreaks * rowHeight;
        //以上计算视图实际使用区域所占的size

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Example: no padding, two rows, and tallest child 35 with spacing 5 gives
            // rowHeight 40. preRowTop is then 40 and height is 80, which becomes 85 after the
            // extra 5. Any bottom padding is added as well.
            height = rowHeight + preRowTop + getPaddingBottom();
        } else if ((MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) && (rowHeight + preRowTop < height)) {
            height = rowHeight + preRowTop + getPaddingBottom();
        }

        // The 5 extra pixels are added in every mode, but an EXACTLY height then replaces the
        // result with the given size.
        height += 5;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }
}
