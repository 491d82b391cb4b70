/*
 * Lays out visible children left to right on a single row, 10 pixels apart. It stops at the first
 * child that would pass the right edge, and that child and all later ones are not laid out.
 * onMeasure measures the children the same way and keeps the tallest in rowHeight, which sets the
 * group's height. onLayout reads only the measured sizes.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class OneLineViewGroup extends ViewGroup {

    /**
     * Tallest measured child, set in onMeasure and used only there to size the group.
     */
    private int rowHeight;

    public OneLineViewGroup(Context context) {
        super(context);
    }

    public OneLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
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

            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();

            if (childLeft + childW > maxWidth) {
                // Layout ends here for all remaining children, even ones narrow enough to fit
                // after this one.
                break;
            }

            childView.layout(childLeft, childTop, childLeft + childW, childTop + childH);
            childLeft += childW + 10;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int childCount = getChildCount();

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        rowHeight = 0;

        int childWidthSpec;
        int childHeightSpec;

        // With an AT_MOST height, children may be at most the content height; otherwise they are
        // measured with no height limit.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                break;
            default:
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                break;
        }

        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            childView.measure(childWidthSpec, childHeightSpec);

            int measuredW = childView.getMeasuredWidth();
            // Height is taken before the fit check, so the first child that overflows still counts
            // toward the row height.
            rowHeight = Math.max(rowHeight, childView.getMeasuredHeight());

            if (childLeft + measuredW > width) {
                break;
            }

            childLeft += measuredW + 10;
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Height is the top and bottom padding plus the tallest child. Unlike AutoLayoutViewGroup, no
            // spacing is added here, only the 5 below.
            height = rowHeight + childTop + getPaddingBottom();
        } else if ((MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) && (rowHeight + childTop < height)) {
            height = rowHeight + childTop + getPaddingBottom();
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
