/*
 * Fills the view with a background colour and draws one horizontal line across its vertical
 * middle, inset by startOffset from the left and endOffset from the right. Colours, offsets and
 * thickness are read once from the XWLine attributes. Afterwards only the line colour can change,
 * through setLineColor.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqxianwu.R;

public class XWLine extends View {

	private float startOffset;
	private float endOffset;
	private float thickness;
	private int lineColor;
	private int backgroundColor;
	
	private Paint paint;
	
	public XWLine(Context context) {
		this(context, null);
	}
	
	public XWLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public XWLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stroke width comes from the thickness attribute; left unset it stays 0, which draws a one-pixel hairline.
		paint = new Paint();
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, 
				R.styleable.XWLine, defStyle, 0);
		// Cases 0–4 are positions in R.styleable.XWLine. Attributes missing from the layout keep
		// their zero defaults, so an unset colour is fully transparent.
		for (int i = 0; i <array.getIndexCount(); i++) {
			int attr = array.getIndex(i); 
		    switch(attr) {
		    case 0:
		    	lineColor = array.getColor(attr, lineColor);
		    	break;
		    case 1:
		    	startOffset = array.getDimension(attr, startOffset);
		    	break;
		   	case 2:
		   		endOffset = array.getDimension(attr, endOffset);
		   		break;
		    case 3:
		    	thickness = array.getDimension(attr, thickness);
		    	break;
		    case 4:
		    	// Falls back to lineColor as read so far in this loop.
		    	backgroundColor = array.getColor(attr, lineColor);
		    }
		}
		array.recycle();
		paint.setStrokeWidth(thickness);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(backgroundColor);
		canvas.drawRect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight(), paint);
		paint.setColor(lineColor);
		// The line's y is height/2 in integer pixels, and the stroke spreads equally above and
		// below it.
		canvas.drawLine(startOffset, this.getMeasuredHeight()/2, this.getMeasuredWidth()-endOffset, this.getMeasuredHeight() /2, paint);
	}
	
	/**
	 * Only the line colour changes; invalidate schedules a redraw with it.
	 */
	public void setLineColor(int color) {
		this.lineColor = color;
		invalidate();
	}
}
