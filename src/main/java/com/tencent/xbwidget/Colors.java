package com.tencent.xbwidget;

import com.tencent.qqxianwu.R;

/**
 * Copies the R.color values the widgets read under the same names.
 */
public final class Colors {
	public static final int pay_result_text_color = R.color.pay_result_text_color;
}
