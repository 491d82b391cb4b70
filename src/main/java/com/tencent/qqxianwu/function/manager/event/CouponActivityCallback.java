/*
 * Receives requestCouponActivities' outcome: the activity list on ret 0, a nonzero ret code, or
 * onEmpty.
 */
package com.tencent.qqxianwu.function.manager.event;

import com.tencent.qqxianwu.function.manager.data.discount.CouponActivityModel;

import java.util.ArrayList;

public interface CouponActivityCallback {
	void onEmpty();
	void onError(int ret);
	void onSuccess(ArrayList<CouponActivityModel> data);
}
