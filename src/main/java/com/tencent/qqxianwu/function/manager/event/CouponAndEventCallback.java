/*
 * Receives fetchCouponAndEvent's outcome for one price: combined data, a ret code, or onEmpty.
 */
package com.tencent.qqxianwu.function.manager.event;

import com.tencent.qqxianwu.function.manager.data.discount.CouponAndEventModel;

public interface CouponAndEventCallback {
	void onEmpty();
	void onError(int ret);
	void onSuccess(CouponAndEventModel data);
}
