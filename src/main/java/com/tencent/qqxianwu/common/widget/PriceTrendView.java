/*
 * Draws a price chart: a column of ￥ grid labels with horizontal lines, a polyline through the
 * prices, a faint fill under the first three points, marker bitmaps at each point and badges at
 * the last two. setPriceData stores the prices and labels, finds their extremes, widens them into
 * axis bounds and a grid step, then invalidates. onDraw maps each price between those bounds, so
 * it relies on setPriceData having run first. Point i takes x slot i and grid row i, so row, slot
 * and point counts all follow prices.length. Any exception while drawing is caught and printed.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqxianwu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PriceTrendView extends View {

	//View资源
	private Context context;
	/**
	 * Decoded once in the constructor. The today badge goes above the second-to-last point and the
	 * future badge below the last.
	 */
	private Bitmap todayPriceBitmap, futurePriceBitmap;
	private Bitmap circleBitmap1, circleBitmap2, circleBitmap3;
	//dimen
	private float trendSpaceHeight, textSize;
	private float textMargin;
	
	//数据
	private int[] prices; //价格数据
	/**
	 * Hold the raw extremes after getMaxAndMinPrice. setPriceData then overwrites them with the
	 * padded axis top and bottom that onDraw scales against.
	 */
	private int maxPrice, minPrice;//最大最小价格
	private int axisTop, axisBottom;//坐标轴 的 最顶端 和最底端
	/**
	 * Value difference between neighbouring grid rows; row i is labelled minPrice +
	 * priceStep*(n-1-i).
	 */
	private int priceStep;//价格步长
	private Paint paint, fillPaint;//绘制画笔
	/**
	 * Bottom corner of the fill region, placed on grid row 3 directly below point 2.
	 */
	private Point anchorPoint;//画的填充时经过的点
	////配置项
	private int lineColor,textColor;
	private int lineWidth;
	private final int defaultPadding = 10;
	
	//布局相关
	private int width, height;
	private ArrayList<String> labels;


	public PriceTrendView(Context context) {
		this(context, null);
	}
	public PriceTrendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public PriceTrendView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
		//拿到布局中配置的参数
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PriceTrendView, defStyle, 0);
		// Resource defaults first; only attributes set in the layout are visited below.
		textColor = context.getResources().getColor(R.color.text_small_color);
		lineColor = context.getResources().getColor(R.color.separate_line_color);
		textMargin = context.getResources().getDimension(R.dimen.text_margin_line);
		textSize = context.getResources().getDimension(R.dimen.default_font_size);
		trendSpaceHeight = context.getResources().getDimension(R.dimen.default_trend_space_height);
		// getIndex gives each attribute's position in R.styleable.PriceTrendView, so cases 0–4
		// follow that array's order. Attributes absent from the layout are not visited and keep
		// the resource defaults above.
		for(int i = 0; i < array.getIndexCount(); i++){
			int attr = array.getIndex(i);
			switch(attr){
			case 0:
				textColor = array.getColor(attr, context.getResources().getColor(R.color.text_small_color));
				break;
			case 1:
				lineColor = array.getColor(attr, context.getResources().getColor(R.color.separate_line_color));
				break;
			case 2:
				textMargin = array.getDimension(attr, context.getResources().getDimension(R.dimen.text_margin_line));
				break;
			case 3:
				textSize = array.getDimension(attr, context.getResources().getDimension(R.dimen.default_font_size));
				break;
			case 4:
				trendSpaceHeight = array.getDimension(attr,  context.getResources().getDimension(R.dimen.default_trend_space_height));
				break;
			}
		}
		// A TypedArray must be recycled once reading is done so that it can be reused.
		array.recycle();
		//图片获取
		todayPriceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.recover_todayprice);
		futurePriceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.recover_futureprice);
		circleBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recover_circle1);
		circleBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recover_circle2);
		circleBitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recover_circle3);
	}
	private void initPaints(){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG); 
		
		// Hairline width is 0.4dp rounded to whole pixels: at density 3 it is (int)(1.2+0.5) = 1.
		lineWidth = (int) (0.4 * context.getResources().getDisplayMetrics().density + 0.5);
		
		fillPaint = new Paint();
		fillPaint.setColor(context.getResources().getColor(R.color.brand_selected_color));
		// Alpha 0x0d is about 5% opacity, so the fill is a faint tint of the brand colour.
		fillPaint.setAlpha(0x0d);
	}
	/**
	 * 输入价格数据及底部标签
	 * @param price
	 * @param label
	 */
	public void setPriceData(int[] price, ArrayList<String> label){
		prices = price;
		labels = label;
		//赋值点 参数
		getMaxAndMinPrice();
		
		// price[2] is the reference price that must not fall on the top or bottom of the axis.
		// Arrays shorter than three throw here.
		int originPrice = price[2];
		
		// minPriceAxis holds the upper bound (5% above the highest price) and maxPriceAxis the
		// lower bound (5% below the lowest). For example, prices 200..300 give 315 and 190, and a
		// step of 125/3 = 41.
		int minPriceAxis = (int) Math.floor(maxPrice * 1.05);
		int maxPriceAxis = (int) Math.floor(minPrice * 0.95);
		int step = (minPriceAxis - maxPriceAxis) / 3;
		//对价格坐标轴做稍微的校正
		if(step > 1000){
			step = (int)Math.ceil((double)step/100) * 100;
		}else if(step > 100){
			step = (int)Math.ceil((double)step/10) * 10;
		}
		if(step == 0) step = 1;
		// The lower bound rounds down: 1234→1200, 567→560, 190 stays 190.
		if(maxPriceAxis > 1000){
			maxPriceAxis = (int)Math.floor(maxPriceAxis/100) * 100;
		}else if(maxPriceAxis > 100){
			maxPriceAxis = (int) Math.floor(maxPriceAxis/10) * 10;
		}
		
		//避免 price[2] 落在坐标轴的最高处或最低处
		if(minPriceAxis == originPrice){
			minPriceAxis += step;
		}
		if(maxPriceAxis == originPrice){
			maxPriceAxis -= step;
		}
		
		priceStep = step;
		
		// From here on, maxPrice and minPrice mean the axis top and bottom used by onDraw.
		maxPrice = minPriceAxis;
		minPrice = maxPriceAxis;
		invalidate();
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {
		try {
			
			super.onDraw(canvas);
			width = this.getMeasuredWidth();
			height = this.getMeasuredHeight();
			
			//画背景为白色矩形
			paint.setStrokeWidth(lineWidth);
			paint.setColor(context.getResources().getColor(R.color.background_white));
			canvas.drawRect(0, 0, width, height, paint);
			
			//画分隔线，纵坐标对应原刻度尺
			paint.setColor(lineColor);
			paint.setTextSize(textSize);

			DecimalFormat df = new DecimalFormat("##0");
			// The label column is measured from maxPrice, the top of the axis.
			int maxWidth = measureTextWidth(paint, "￥" + Math.round(maxPrice * 10f) / 10);
			// Slot width is what remains after the label column and seven textMargin of padding,
			// split across prices.length-1 gaps. This needs at least two prices.
			int xGap = (int) (width - maxWidth - textMargin - (6 * textMargin)) / (prices.length - 1);
			// Points start two margins to the right of the label column.
			float xStart = maxWidth + (2 * textMargin);
			ArrayList<Point> tempPoints = new ArrayList<Point>();
			Path path = new Path();
			for(int i=0;i<prices.length;i++) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(textColor);
				paint.setStrokeWidth(lineWidth);
				
				axisBottom = minPrice;
				axisTop = maxPrice;
				// Labels count down from the top row to minPrice on the last row and are clipped
				// at maxPrice. For example, with bottom 190, step 41 and four prices the rows read
				// 313, 272, 231, 190.
				int tempHeight = minPrice + priceStep * (prices.length - 1 - i);
				tempHeight = tempHeight > maxPrice ? axisTop : tempHeight;
				//画刻度
				canvas.drawText("￥"+df.format(tempHeight), 0f,(float)(textSize*1.3)+trendSpaceHeight * (i), paint);
				//画分割线
				paint.setColor(lineColor);
				paint.setStrokeWidth(context.getResources().getDimension(R.dimen.horizonal_line_height));
				// Grid row i lies at y = textSize + trendSpaceHeight*i, spanning from the label
				// column to the right edge.
				canvas.drawLine(maxWidth+textMargin, textSize+trendSpaceHeight * (i), width, textSize+trendSpaceHeight * (i), paint);
				//画下面气泡的文字
				if(null != labels && labels.size()>i) {
					String time = labels.get(i);
					// Labels are centred using the width of a fixed sample string rather than the
					// label's own width.
					int textLength = measureTextWidth(paint,"12 月");
					int textStart = textLength/2;
					paint.setColor(textColor);
					// Label x is the point's x shifted right by 0.2*xStart and left by half the
					// sample width. Labels sit half a text size above row n.
					canvas.drawText(time, (float) (xStart*1.2)+i*xGap - textStart, trendSpaceHeight * (prices.length)-(float)(textSize*0.5), paint);
				}

				//计算对应的点的位置
				float tempPointY = 0;
				float tempPointX = 0;
				//计算比例
				float percent = (float)(axisTop - prices[i]) / (float)(axisTop - axisBottom);
				tempPointY = percent * (trendSpaceHeight * (prices.length - 1));

				tempPointY += textSize;
				tempPointX = xStart + xGap * i;

				tempPoints.add(new Point((int)tempPointX, (int)tempPointY));
				// Remembers the bottom corner below point 2 for closing the fill path.
				if(i == 2){ //记录填充区域的拐点
					anchorPoint = new Point((int)tempPointX, (int)(textSize + trendSpaceHeight * (i + 1)));
				}
				//按点的位置设置画笔样式
				paint.setStyle(Paint.Style.STROKE);
				if(i==prices.length -2){
					paint.setColor(context.getResources().getColor(R.color.price_trend_circle));		
					paint.setStyle(Paint.Style.FILL);
				}else if(i==prices.length -1){
					paint.setColor(context.getResources().getColor(R.color.text_small_color));
				}else {//其他都是空心
					paint.setColor(context.getResources().getColor(R.color.text_main_color));
				}
				
				//画线，为后续画填充做准备
				if (i == 0){
					path.moveTo(tempPoints.get(i).x, tempPoints.get(i).y);
				} else if(i < 3){
					path.lineTo(tempPoints.get(i).x, tempPoints.get(i).y);
				}
			}
			if (null != anchorPoint){ 
				path.lineTo(anchorPoint.x, anchorPoint.y);
			}
			path.lineTo(tempPoints.get(0).x, anchorPoint.y);
			path.close();
			//画底色
			canvas.drawPath(path, fillPaint);
			//画历史曲线
			paint.setColor(context.getResources().getColor(R.color.text_main_color));
			for(int i = 0; i < tempPoints.size(); i++){
				// The last segment, from point n-2 to point n-1, uses price_line_color; all other
				// segments use the main text colour.
				if( i + 2 == tempPoints.size()){
					paint.setColor(context.getResources().getColor(R.color.price_line_color));
				}else{
					paint.setColor(context.getResources().getColor(R.color.text_main_color));
				}
				//连接当前点和下一个点
				if(i+1 < tempPoints.size()){
					// Curve strokes are three times the grid hairline width.
					paint.setStrokeWidth(lineWidth * 3);
					canvas.drawLine(tempPoints.get(i).x, tempPoints.get(i).y, tempPoints.get(i+1).x, tempPoints.get(i+1).y, paint);
				}
				
				//画外圆和内圆
				paint.setStyle(Paint.Style.FILL);
				if(i == tempPoints.size() - 2 ){
					paint.setColor(context.getResources().getColor(R.color.price_trend_circle));
					//填充圆的颜色
					paint.setColor(context.getResources().getColor(R.color.white));
					// The today badge is centred horizontally above point n-2 with a 20px gap.
					canvas.drawBitmap(todayPriceBitmap, tempPoints.get(i).x - todayPriceBitmap.getWidth() / 2, tempPoints.get(i).y - todayPriceBitmap.getHeight() - 20, paint);
					//空心圆的颜色
					paint.setColor(context.getResources().getColor(R.color.price_trend_circle));
				}else{
					paint.setColor(context.getResources().getColor(R.color.background_non_white));
				}
				if(i == tempPoints.size() - 1){
					paint.setColor(context.getResources().getColor(R.color.background_non_white));
					//填充圆的颜色
					paint.setColor(context.getResources().getColor(R.color.text_main_color));
					// The future badge sits 20px below the last point, shifted left by two thirds
					// of its width.
					canvas.drawBitmap(futurePriceBitmap, tempPoints.get(i).x - ((futurePriceBitmap.getWidth()/3)*2), tempPoints.get(i).y + 20, paint);
				}
				Point p = tempPoints.get(i);
				int circlex = p.x;
				int circley = p.y;
				// Points 0 and 1 use circleBitmap1, point 2 uses circleBitmap2, and later points
				// use circleBitmap3, each centred on its point.
				if(i == 0 || i == 1){
					canvas.drawBitmap(circleBitmap1, circlex - circleBitmap1.getWidth()/2, circley - circleBitmap1.getHeight()/2, paint);
				}else if(i == 2){
					canvas.drawBitmap(circleBitmap2, circlex - circleBitmap2.getWidth()/2, circley - circleBitmap2.getHeight()/2, paint);
				}else {
					canvas.drawBitmap(circleBitmap3, circlex - circleBitmap3.getWidth()/2, circley - circleBitmap3.getHeight()/2, paint);
				}
			}
			

		} catch(Exception e){
			e.printStackTrace();
		}
	}


	//最高价格，最低价格
	private void getMaxAndMinPrice(){
		// An empty array leaves the previous extremes unchanged.
		if(prices.length != 0){
			maxPrice = prices[0];
			minPrice = prices[0];
		}
		for(int i = 0; i < prices.length; i++){
			if(prices[i] > maxPrice) maxPrice = prices[i];
			if(prices[i] < minPrice) minPrice = prices[i];
		}
	}
	//拿到最大坐标值
	private int getMaxPrice(){
		// Rounds up past max: 57→60, 570→580, 5700→5800. Below 10 it returns 10; from 10000 up it
		// adds 1000.
		int max = maxPrice;
		if(max < 10){
			return 10;
		}else if(max < 100){
			return (max/10 + 1) * 10;
		}else if(max < 1000){
			return (max/10 + 1) * 10;
		}else if (max < 10000){
			return (max/100 + 1) * 100;
		}else {
			return  max + 1000;
		}
	}
	//拿到最小坐标
	private int getMinPrice(){
		// Rounds down one step below min: 57→40, 570→560, 5700→5600. Below 10 it returns 0; from
		// 10000 up it subtracts 1000.
		int min = minPrice;
		if(min < 10){
			return 0;
		}else if(min < 100){
			return (min/10  - 1) * 10;
		}else if(min < 1000){
			return (min/10 - 1) * 10;
		}else if (min < 10000){
			return (min/100 - 1) * 100;
		}else {
			return  min - 1000;
		}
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
