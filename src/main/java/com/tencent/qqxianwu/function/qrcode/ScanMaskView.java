package com.tencent.qqxianwu.function.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.tencent.qqxianwu.R;

public class ScanMaskView extends View
{
	private Paint paint;
	private Context context;

	public ScanMaskView(Context context, int width, int height)
	{
		super(context);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;

		cornerLength = (int)(20 * density); // 标记线长
		// The side is 80% of the shorter dimension, and *= truncates it back to int. For 1080x1600
		// this gives 864, so frameLeft is 108 and frameTop is 368.
		maskSide = width < height ? width : height;
		// 矩形区域的边长
		maskSide *= 0.8;
		maskWidth = (int)(maskSide * 1.0);
		frameTop = (height - maskSide) / 2;
		frameBottom = (height + maskSide) / 2;
		frameLeft = (width - maskWidth) / 2;
		frameRight = (width + maskWidth) / 2;

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (firstDraw)
		{
			firstDraw = false;
			// The line starts at frameTop on the first draw only; later draws keep moving it.
			buttonY = frameTop;
		}
		int maskColor = context.getResources().getColor(R.color
				.qrcode_mask_color);
		paint.setColor(maskColor);
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Four rectangles cover the top, left, right and bottom; with the +1 offsets the square
		// from frameLeft to frameRight and frameTop to frameBottom, edges included, stays clear.
		canvas.drawRect(0, 0, width, frameTop, paint);
		canvas.drawRect(0, frameTop, frameLeft, frameBottom + 1, paint);
		canvas.drawRect(frameRight + 1, frameTop, width, frameBottom + 1,
				paint);
		canvas.drawRect(0, frameBottom + 1, width, height, paint);

		int cornerColor = context.getResources().getColor(R.color
				.tabBar_text_selected);
		paint.setColor(cornerColor);
		// Eight bars, two per corner, each cornerLength long and 10 px thick, drawn inside the
		// square.
		canvas.drawRect(frameLeft, frameTop, frameLeft + cornerLength,
				frameTop + 10, paint);
		canvas.drawRect(frameLeft, frameTop, frameLeft + 10, frameTop
				+ cornerLength, paint);
		canvas.drawRect(frameRight - cornerLength, frameTop, frameRight,
				frameTop + 10, paint);
		canvas.drawRect(frameRight - 10, frameTop, frameRight, frameTop
				+ cornerLength, paint);
		canvas.drawRect(frameLeft, frameBottom - 10, frameLeft + cornerLength,
				frameBottom, paint);
		canvas.drawRect(frameLeft, frameBottom - cornerLength, frameLeft + 10,
				frameBottom, paint);
		canvas.drawRect(frameRight - cornerLength, frameBottom - 10,
				frameRight, frameBottom, paint);
		canvas.drawRect(frameRight - 10, frameBottom - cornerLength,
				frameRight, frameBottom, paint);

		paint.setColor(cornerColor);
		// Moves 5 px per draw and wraps back to frameTop once it reaches frameBottom.
		buttonY += 5;
		if (buttonY >= frameBottom)
		{
			buttonY = frameTop;
		}
		canvas.drawRect(frameLeft + 5, buttonY - 3, frameRight - 5,
				buttonY + 3, paint);

		String tips = "把条码放入框内即可完成扫描";
		paint.setColor(Color.WHITE);
		paint.setTextSize(14 * density);
		int tipsWidth = (int) paint.measureText(tips, 0, tips.length());
		// Centred horizontally on the square, with the baseline 30 dp below its bottom edge.
		canvas.drawText(tips, (frameLeft + frameRight - tipsWidth) / 2,
				frameBottom + (30 * density), paint);

		// Only the square is invalidated, since the sweeping line is the only part that moves.
		postInvalidateDelayed(10, frameLeft, frameTop, frameRight,
				frameBottom);
	}

	private boolean firstDraw = true;
	/**
	 * Static, so every instance uses the density from the most recently constructed view.
	 */
	private static float density;

	private int cornerLength, maskWidth, maskSide, frameTop, frameBottom,
			frameLeft, frameRight;

	private int buttonY;

	public Paint getPen()
	{
		return paint;
	}

}
