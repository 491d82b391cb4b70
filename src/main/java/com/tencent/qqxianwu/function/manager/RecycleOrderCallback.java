/*
 * RecycleOrderLoader calls onFailure when it has no usable reply, onSuccess on code 200, and
 * onError with any other code.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.recycle.order.XBRecycleOrder;

public interface RecycleOrderCallback {
	void onFailure();
	void onSuccess(XBRecycleOrder orders);
	void onError(int errorCode);
}
