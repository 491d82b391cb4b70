package com.tencent.xbwidget;

import com.tencent.qqxianwu.R;

/**
 * Copies the R.layout values the widgets inflate under the same names.
 */
public final class Layouts {
	public static final int item = R.layout.item;
	public static final int xb_action_loading = R.layout.xb_action_loading;
}
