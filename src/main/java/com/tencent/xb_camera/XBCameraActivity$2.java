package com.tencent.xb_camera;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Focus marker animation: after the scale pulse the marker fades to half opacity, and fillAfter
 * keeps it there.
 */
class XBCameraActivity$2 implements Animation.AnimationListener {
    final XBCameraActivity activity;

    XBCameraActivity$2(XBCameraActivity xbCameraActivity) {
        activity = xbCameraActivity;
    }

    @Override public void onAnimationStart(Animation animation) {
        // Each new tap restores full opacity; the new animation replaces the half alpha held by the previous fade.
        activity.focusIndexView.setAlpha(1.0F);
    }

    @Override public void onAnimationEnd(Animation animation) {
        activity.focusIndexView.setAlpha(1.0F);

        // 聚焦框动画结束后，渐变为半透明并保持
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
        alphaAnimation.setFillAfter(true);

        alphaAnimation.setDuration(400L);
        activity.focusIndexView.startAnimation(alphaAnimation);
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
