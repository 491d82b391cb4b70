/*
 * Receives fetchCoupons' outcome: onEmpty covers null, unparseable and failed replies, and onError
 * carries a nonzero ret.
 */
package com.tencent.qqxianwu.function.manager.event;

import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;

import java.util.ArrayList;

public interface DiscountCouponCallback {
	void onEmpty();

	void onError(int ret);

	void onSuccess(ArrayList<DiscountCouponModel> coupons);
}
