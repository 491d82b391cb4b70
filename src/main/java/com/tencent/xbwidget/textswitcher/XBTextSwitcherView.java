/*
 * A vertical LinearLayout that scrolls texts upward one at a time, using two child rows fed by a
 * TextSwitcherAdapter. setAdapter rebuilds the rows. startFlipping then posts a FlipRunnable that
 * calls animateFlip every few seconds. Each flip slides both rows up by one row height, moves the
 * top row below the other and rebinds it with the next text. itemHeight, set in onMeasure, is both
 * the row height and the slide distance.
 */
package com.tencent.xbwidget.textswitcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.xbwidget.Styleables;

/**
 * 
 * 上下循环翻动显示文字的视图
 * 
 *    <com.tencent.xbwidget.textswitcher.XBTextSwitcherView
android:id="@+id/view_flipper"
android:layout_width="fill_parent"
android:layout_height="fill_parent"
android:layout_gravity="center"
app:gap="3000"
app:animDuration="500"
/>

 */
public class XBTextSwitcherView extends LinearLayout{

	TextSwitcherAdapter adapter ;
	
	/**
	 * currentView starts as the top row and nextView as the lower one. These fields are never
	 * reassigned, so after each flip they still point to the same two views even though their
	 * child order has swapped.
	 */
	View currentView;
	View nextView;
	
	/**
	 * Index of the item bound most recently. It is 1 after setup, grows by one per flip and is
	 * used modulo the count.
	 */
	int currentIndex;
	private boolean flipping;
	/**
	 * Row height in pixels, and also the distance each flip slides the rows.
	 */
	private float itemHeight = 0f; //默认视图高度
	private Paint paint;
	
	//动画参数
	private final int gap = 3000;		//自动拍动间隔时间
	private final int animDuration = 500;	//翻动动画间隔	
	
	//画笔字体大小（sp）
	private final float textSize = 20f;
	//默认高度（没有使用wrap_content）
	private final float defaultHeight = 40f;
	
	/**
	 * 定时翻动任务
	 */
	private FlipRunnable flipRunnable = new FlipRunnable(this);
	
	/**
	 * 构造器
	 * @param context
	 */
	public XBTextSwitcherView(Context context) {
		this(context, null);
	}

	/**
	 * 构造器
	 * @param context
	 * @param attrs
	 */
	public XBTextSwitcherView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 构造器
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public XBTextSwitcherView(Context context, AttributeSet attrs, 
								int defStyle) {
		super(context, attrs, defStyle);
		
		//初始化
		initView(context, attrs, defStyle);


	}

	/**
	 * 初始化
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	private void initView(Context context, AttributeSet attrs, 
			int defStyle) {
        //设置布局方向为垂直布局
		setOrientation(LinearLayout.VERTICAL);
		//抗锯齿画笔
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//初始化自定义属性值
		TypedArray a = context.obtainStyledAttributes(attrs, 
								Styleables.XBTextSwitcherView);
		
		// Converts 40dp to pixels using display density, e.g. 120 px at density 3.0. This value
		// holds until onMeasure replaces it.
		itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				defaultHeight, 
				getResources().getDisplayMetrics());
		//读取单个间隔时间（读取结果未使用）
		a.getInteger(Styleables.XBTextSwitcherView_gap, gap);
		//读取翻动动画时间（读取结果未使用）
		a.getInteger(Styleables.XBTextSwitcherView_animDuration, animDuration);
		//回收自定义属性值集合实例，对应obtainStyledAttributes()
		a.recycle();
		
	}
	
	/**
	 * 设置数据适配器
	 * @param adapter
	 */
	public void setAdapter(TextSwitcherAdapter adapter) {
		this.adapter = adapter;
		// Rebuilding also stops any running flip, so startFlipping must be called again after
		// setting a new adapter.
		updateViews();  //设置适配器后更新视图
	}

	/**
	 * 开始翻滚动画
	 */
	public void startFlipping() {
		//如果已经开始了，或者适配器数量不大于1
		if (flipping || adapter.getCount() <= 1) {
			return;
		}
	
		flipping = true;
		                  //gap毫秒之后执行runnable
		postDelayed(flipRunnable, gap);
	}
	/**
	 * 停止翻滚动画
	 */
	public void stopFlipping() {
		//移除runnable
		removeCallbacks(flipRunnable);
		flipping = false;
	}
	
	
	/**
	 * 初始化视图数据
	 */
	private void updateViews(){
		//移除所有孩子视图
		removeAllViews();
		// Stopping here cancels any pending flip that would otherwise animate the views just
		// removed.
		stopFlipping();

		//数据长度为1的时候
		if (adapter.getCount() == 1) {
			// A single item gets one row and is never flipped, since startFlipping needs more than
			// one item.
			currentView = adapter.createView(this);	
			adapter.bindView(currentView, adapter.getItem(0));
			addView(currentView);
		} else if (adapter.getCount() == 0) {
			//数据长度为0的时候对于里面啥也不干
		} else {
			
			currentView = adapter.createView(this);
			nextView = adapter.createView(this);
			
			adapter.bindView(currentView, adapter.getItem(0));
			adapter.bindView(nextView, adapter.getItem(1));
			
			addView(currentView);
			addView(nextView);
			
			// Items 0 and 1 are now on screen, so the next flip binds item 2 modulo the count.
			// With two items that is item 0 (2 % 2).
			currentIndex = 1;
			
			flipping = false;
		}
	}

	/**
	 * 计算XBTextSwitcherView的宽度和高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//wrap_content
		if ( LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
			getLayoutParams().height = (int) itemHeight;
		} else {
			itemHeight = getHeight();
		}
		//每个item高度
		if (currentView != null) {
			// Each row is forced to itemHeight, so one row fills the view and the second sits just
			// below it.
			currentView.getLayoutParams().height = (int) itemHeight;
		}
		
		if (nextView != null) {
			nextView.getLayoutParams().height = (int) itemHeight;
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.WHITE);
		//私有成员变量初始化
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				textSize, getResources().getDisplayMetrics()));
		paint.setStyle(Style.STROKE);
	}

	/**
	 * 翻牌
	 */
	final void animateFlip(){
		                                                        //获取当前y坐标，传一个数值改变属性
		ObjectAnimator animator = ObjectAnimator.ofFloat(currentView, "translationY", currentView.getTranslationY() - itemHeight);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(nextView, "translationY", nextView.getTranslationY() - itemHeight);

		//动画集合
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animator, animator2);  //播放一起
		
		set.addListener(new AnimatorListenerAdapter() {
			//动画结束是调用
			@Override
			public void onAnimationEnd(Animator animation) {
				//动画结束后，恢复Y坐标
				currentView.setTranslationY(0);
				nextView.setTranslationY(0);
				
				//将当前视图放到最后
				View view = XBTextSwitcherView.this.getChildAt(0);
				currentIndex++;
				
				// Example with three items: after setup currentIndex is 1. The first flip makes it
				// 2 and binds item 2; the second makes it 3 and binds item 0.
				adapter.bindView(view, adapter.getItem(currentIndex % adapter.getCount()));
				removeView(view);
				addView(view, 1);  //在next视图下面
				
			}
		});
		
		// The fixed 500 ms applies to the slide only. FlipRunnable's 3000 ms repost is counted
		// from the start of the flip, not its end.
		set.setDuration(animDuration);
		set.start();
	}
	
	/**
	 * 分解view时移除翻转
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the pending FlipRunnable so it stops reposting itself once the view is detached.
		stopFlipping();
	}

	/**
	 * 配置改变时不做额外处理
	 */
	@Override	
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

    

}
