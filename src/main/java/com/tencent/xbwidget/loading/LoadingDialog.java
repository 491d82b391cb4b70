/*
 * A borderless, transparent, centred dialog whose layout holds one image that spins without end.
 * The constructor builds the rotation once, and it is started again each time the window's focus
 * changes.
 */
package com.tencent.xbwidget.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tencent.xb_camera.ViewIds;
import com.tencent.xbwidget.Layouts;

/**
 * xblogin加载Dialog
 */
public class LoadingDialog extends Dialog {

	// 动画插值器
	static final Interpolator interpolator = new LinearInterpolator();

	// loading加载图
	private ImageView loadingImage;
	// loading加载动画
	private Animation rotateAnimation;
	// loading上下文
	private Context context = null;

	/**
	 * 构造器
	 * @param context
	 */
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
        // The no-title feature has to be requested before setContentView on the next line, because
        // Android throws if window features are requested after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layouts.xb_action_loading);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);		
        // 初始化图片和动画
		loadingImage = (ImageView) findViewById(ViewIds.loading_iv);
		// Two full turns about the image's own centre (pivot 0.5, 0.5 relative to itself) over
		// 1200 ms, with a linear interpolator and infinite RESTART repeats, give a steady 600 ms
		// per revolution.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
	}

    /**
     * 当window获取焦点的时候加载动作
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// This runs when focus is gained and when it is lost, and each call restarts the rotation
    	// from 0°. The null check covers a layout with no view for the image id.
    	if (loadingImage != null && rotateAnimation != null) {
    		loadingImage.startAnimation(rotateAnimation);
    	}
    }
}
