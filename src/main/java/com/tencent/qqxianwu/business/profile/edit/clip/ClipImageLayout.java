/*
 * Stacks a ClipZoomImageView under a ClipImageBorderView, both filling this layout. The
 * constructor converts a 20 dp padding to pixels and hands the same value to both. That way the
 * drawn square matches the region that clip() cuts from the image. getClipBitmap returns that
 * crop.
 */
package com.tencent.qqxianwu.business.profile.edit.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {
    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;
    private int horizontalPadding = 20;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);

        RelativeLayout.LayoutParams lp = new

                LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(zoomImageView, lp);
        // Added second, so the border overlay is drawn above the image.
        addView(borderView, lp);
        /**
         * 计算padding的px
         */
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources().getDisplayMetrics());
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }



    public ClipZoomImageView getZoomImageView() {
        return zoomImageView;
    }

    public void setHorizontalPadding(int horizontalPadding){
        this.horizontalPadding = horizontalPadding;
    }
    /**
     * 裁切图片
     */
    public Bitmap getClipBitmap() {
        return zoomImageView.clip();
    }
}
