package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.view.View;

import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.event.DiscountCouponCallback;

import java.util.ArrayList;

/**
 * Coupon list callback. An error, an empty result, or a null or empty success all lead to the same
 * empty state.
 */
class DiscountCouponActivity$2 implements DiscountCouponCallback {
    final DiscountCouponActivity activity;

    DiscountCouponActivity$2(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<DiscountCouponModel> list) {
        // Assigned before the emptiness check, so row clicks see the same, possibly empty, list.
        this.activity.coupons = list;
        if (this.activity.coupons == null || this.activity.coupons.size() == 0) {
            // INVISIBLE keeps the list's space in the layout while the no-ticket layout shows.
            this.activity.recyclerView.setVisibility(View.INVISIBLE);
            this.activity.noTicketLayout.setVisibility(View.VISIBLE);
            // The activity entrance is fetched only when there are no coupons to list.
            this.activity.loadActivityEntrance();
            return;
        }
        this.activity.adapter = new DiscountCouponListAdapter(this.activity, this.activity.coupons);
        this.activity.recyclerView.setAdapter(this.activity.adapter);
        // 10 dp gap between coupon rows, converted to pixels for this screen's density.
        this.activity.recyclerView.setDividerHeight(DisplayUtil.dpToPx(this.activity, 10.0f));
    }

    @Override
    public void onError(int errorCode) {
        this.activity.recyclerView.setVisibility(View.INVISIBLE);
        this.activity.noTicketLayout.setVisibility(View.VISIBLE);
        this.activity.loadActivityEntrance();
    }

    @Override
    public void onEmpty() {
        this.activity.recyclerView.setVisibility(View.INVISIBLE);
        this.activity.noTicketLayout.setVisibility(View.VISIBLE);
        this.activity.loadActivityEntrance();
    }
}
