package com.tencent.xbwidget;

import com.tencent.qqxianwu.R;

/**
 * Copies the R.styleable values of the text switcher under the same names.
 */
public final class Styleables {
	public static final int[] XBTextSwitcherView = R.styleable.XBTextSwitcherView;
	public static final int XBTextSwitcherView_gap = R.styleable.XBTextSwitcherView_gap;
	public static final int XBTextSwitcherView_animDuration = R.styleable.XBTextSwitcherView_animDuration;
}
