/*
 * Receives fetchAvailableEvents' outcome: the event list on ret 0, a nonzero ret through onError,
 * or onEmpty.
 */
package com.tencent.qqxianwu.function.manager.event;

import com.tencent.qqxianwu.function.manager.data.discount.AvailableEvent;

import java.util.ArrayList;

public interface AvailableEventCallback {
	void onEmpty();
	void onError(int ret);
	void onSuccess(ArrayList<AvailableEvent>  events);
}
