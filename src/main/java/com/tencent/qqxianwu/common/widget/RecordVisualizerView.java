/*
 * Draws a row of bars centred on the view's horizontal midline, one per value in amplitudes, each
 * with a half-height of amplitude/80 and a 2px minimum. Bar width and gap scale with screen
 * density in the constructor. onSizeChanged records the height and replaces amplitudes with a new
 * empty list, and onDraw draws whatever that list holds.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;
import java.util.List;

//语音输入时的动态频谱显示
public class RecordVisualizerView extends View {

	private int viewHeight;
	
	//视觉表象的参数
	private int barWidth;//单根频谱的宽度
	private int barGap; //单根频谱之间的间隔
	private float density;
	private int barAreaWidth; //左右预留一定空间
	
	private Paint paint;

    private List<Float> amplitudes;
	
	public RecordVisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		density = context.getResources().getDisplayMetrics().density;
		
		// At density 3 the bar is 6px wide with a 3px gap. Densities below 1 still give a width of
		// 2 but a gap of 0.
		barWidth = Math.max(1, (int)density)*2;
		barGap = (int)density*1;
		
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.text_main_color));
		paint.setStrokeWidth(barWidth);
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		barAreaWidth =w-(int)(density*30);
		this.viewHeight = h;
		// Initial capacity is how many bar widths fit in the view width minus 30dp; it does not
		// cap the list's size.
		amplitudes = new ArrayList<Float>(barAreaWidth/barWidth);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		
		int mMiddle = viewHeight/2;
		//绘制 频谱图
		float curX = 0;
		for(Float amplitude:amplitudes) {
			//振幅大,柱状频谱大
			float curAmplitude = amplitude;
			curAmplitude = curAmplitude/40;
			// x advances before each bar is drawn, so the first bar starts at barWidth + barGap
			// rather than 0.
			curX += barWidth + barGap;  //向右前进一根频谱的宽度加间隔

			// Half-height is amplitude/80 with a 2px floor: amplitude 400 gives 5, and amplitude
			// 100 gives 1.25, raised to 2. The negated test also floors NaN.
			float scaledFrequency = curAmplitude / 2.0F;

			if (!(scaledFrequency > 2.0F)) {
				scaledFrequency = 2.0F;
			}
			
			//垂直居中  和 矩形盒子
			float frequencyTop = mMiddle - scaledFrequency;
			float frequencyRight = curX + barWidth;
			float frequencyBottom = mMiddle + scaledFrequency;
			RectF frequencyRectangle = new RectF(curX, frequencyTop, frequencyRight, frequencyBottom);

			//绘制频谱图形里
			canvas.drawRect(frequencyRectangle, paint);
		}
	}

}
