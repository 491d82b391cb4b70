/*
 * Delivers a list of TradeCancelReason entries, or signals absence through onEmpty.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.order.TradeCancelReason;

import java.util.ArrayList;

public interface TradeCancelReasonCallback {
	void onEmpty();
	void onReasonsLoaded(ArrayList<TradeCancelReason> reasons);
}
