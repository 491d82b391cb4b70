/*
 * An ImageView measured as a square: its height is set to the width resolved from the width spec,
 * and the height spec is ignored.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{
	public SquareImageView(Context context)
	{
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int minSize = getSuggestedMinimumWidth();
		// getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the suggested minimum
		// width for UNSPECIFIED.
		int size = getDefaultSize(minSize, widthMeasureSpec);
		
		setMeasuredDimension(size, size);
	}
}
