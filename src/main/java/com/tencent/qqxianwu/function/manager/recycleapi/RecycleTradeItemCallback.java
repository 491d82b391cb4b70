/*
 * Delivers one RecycleTradeItem, or signals absence through onEmpty.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTradeItem;

public interface RecycleTradeItemCallback {
	void onEmpty();
	void onItemLoaded(RecycleTradeItem item);
}
