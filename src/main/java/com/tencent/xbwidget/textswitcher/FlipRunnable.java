/*
 * Flips the switcher once and then reposts itself every 3000 ms until the view removes its
 * callbacks.
 */
package com.tencent.xbwidget.textswitcher;

//开启翻转的runnable
class FlipRunnable implements Runnable {
	final XBTextSwitcherView view;

	FlipRunnable(XBTextSwitcherView view){
		this.view = view;
	}

	@Override
	public void run() {
		view.animateFlip();
		//间隔3000毫秒后再次翻动
		view.postDelayed(this, 3000);
	}
}
