/*
 * Draws a label centred in the view with a horizontal line on each side of it over a solid
 * background, like a titled divider. Margins, gap, colours, size and initial text come from the
 * XWLineInTextView attributes read in the constructor. setTextValue is the only way to change the
 * label afterwards. Line ends are computed from the measured text width so that each line stops
 * textGap short of the text.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqxianwu.R;

public class XWLineInTextView extends View {

	private String text;
	
	private float leftMargin;
	private float rightMargin;
	private float textGap; // gap between text and line
	private float textSize;
	
	private int lineWidth; //分隔线的厚度
	private int textColor;
	private int lineColor;
	private int backgroundColor;
	
	//view对象
	private Rect textBounds;
	private Paint paint;
	
	public XWLineInTextView(Context context) {
		this(context, null);
	}
	public XWLineInTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public XWLineInTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Hairline width is 0.4dp rounded to whole pixels: at density 2 it is (int)(0.8+0.5) = 1.
		this.lineWidth = (int) (0.4 * context.getResources().getDisplayMetrics().density + 0.5);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, 
				R.styleable.XWLineInTextView, defStyle, 0);
		// Cases 0–7 follow R.styleable.XWLineInTextView's order. Unset attributes stay 0, which
		// means a zero text size and transparent colours unless the layout supplies them.
		for (int i = 0; i <array.getIndexCount(); i++) {
			int attr = array.getIndex(i); 
		    switch(attr) {
		    case 0:
		    	leftMargin = array.getDimension(attr, leftMargin);
		    	break;
		    case 1:
		    	rightMargin = array.getDimension(attr, rightMargin);
		    	break;
		    case 2:
		    	textGap = array.getDimension(attr, textGap);
		    	break;
		    case 3:
		    	text = array.getString(attr);
		    	break;
		    case 4:
		    	lineColor = array.getColor(attr, lineColor);
		    	break;
		    case 5:
		    	textColor = array.getColor(attr, textColor);
		    	break;
		    case 6:
		    	backgroundColor = array.getColor(attr, backgroundColor);
		    	break;
		    case 7:
		    	textSize = array.getDimension(attr, textSize);
		    	break;
		    }
		}
		array.recycle();
		paint = new Paint();
		textBounds = new Rect();
		paint.setTextSize(textSize);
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
		paint.setStrokeWidth(lineWidth);
		paint.setTextSize(textSize);
		// Null text measures 0, so the two lines then stop textGap either side of the centre.
		int textWidth = measureTextWidth(paint, text);
		// The left line ends half the text width plus textGap left of centre, and the right line
		// mirrors it. For example, with width 300, text 60 and gap 10, the left line ends at 110
		// and the right starts at 190.
		canvas.drawLine(this.leftMargin, this.getMeasuredHeight() / 2, (this.getMeasuredWidth()/2-textWidth/2 - textGap) , this.getMeasuredHeight() /2, paint); //左边分割线
		canvas.drawLine((this.getMeasuredWidth()/2+textGap + textWidth/2), this.getMeasuredHeight() / 2, (this.getMeasuredWidth()-rightMargin), this.getMeasuredHeight() /2, paint);//右边分割线
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.LEFT);
		// Until text is set, from the layout or setTextValue, only the lines are drawn.
		if (text == null) {
			return;
		}
		// Text x is centred using the bounds width, while the line gaps use summed advances, so
		// the two can differ by a few pixels.
		paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Baseline that vertically centres the font's top-to-bottom box. For example, with height
        // 40, top -30 and bottom 8, it is (40-8-30)/2+30 = 31.
        int baseline = (this.getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top; 
        // Anti-aliasing is first enabled here, after the lines are drawn, and stays on this paint
        // for later draws.
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawText(text, this.getMeasuredWidth() / 2-(textBounds.width()/2), baseline, paint);
	}
	
	/**
	 * Null clears the label: the lines still draw and the text is skipped.
	 */
	public void setTextValue(String value){
		this.text = value;
		invalidate();
	}
	
	/**
	 * 获取字符串宽度
	 */
	private int measureTextWidth(Paint paint, String str) {
		// Sums each character's advance rounded up, so the result can exceed the exact width by up
		// to one pixel per character. Null or empty input gives 0.
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet +=  (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}
}
