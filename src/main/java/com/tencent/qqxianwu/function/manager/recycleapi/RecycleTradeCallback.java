/*
 * Receives a RecycleTrade, a nonzero ret through onError, or onEmpty.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;

public interface RecycleTradeCallback {
	void onEmpty();
	void onError(int ret);
	void onTradeLoaded(RecycleTrade recycleTrade);
}
