/*
 * Receives fetchCouponStat's outcome: parsed AvailableCoupon data, a nonzero ret code, or onEmpty.
 */
package com.tencent.qqxianwu.function.manager.event;

import com.tencent.qqxianwu.function.manager.data.discount.AvailableCoupon;

public interface AvailableCouponCallback {
	void onEmpty();
	void onError(int ret);
	void onSuccess(AvailableCoupon data);
}
