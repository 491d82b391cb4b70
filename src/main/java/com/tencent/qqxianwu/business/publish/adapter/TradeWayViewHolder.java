/*
 * Caches the check box of a trade-way row for reuse by TradeWayAdapter.
 */
package com.tencent.qqxianwu.business.publish.adapter;

import android.widget.CheckBox;

public class TradeWayViewHolder {

    public CheckBox checkBox;
}
