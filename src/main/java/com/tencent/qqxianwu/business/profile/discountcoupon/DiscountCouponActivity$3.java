package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.view.View;

import com.tencent.qqxianwu.function.manager.data.discount.CouponActivityModel;
import com.tencent.qqxianwu.function.manager.event.CouponActivityCallback;

import java.util.ArrayList;

/**
 * Activity entrance callback. Only the first entry of a non-empty list is used. Otherwise the
 * entrance stays hidden and url stays unset.
 */
class DiscountCouponActivity$3 implements CouponActivityCallback {
    final DiscountCouponActivity activity;

    DiscountCouponActivity$3(DiscountCouponActivity discountCouponActivity) {
        this.activity = discountCouponActivity;
    }

    @Override
    public void onSuccess(ArrayList<CouponActivityModel> list) {
        if (list == null || list.size() == 0) {
            this.activity.activityEntranceTextView.setVisibility(View.INVISIBLE);
            return;
        }
        this.activity.activityEntranceTextView.setVisibility(View.VISIBLE);
        // Model, text and link all come from the same first entry, so the login rule and the link
        // cannot disagree.
        this.activity.couponActivity = list.get(0);
        this.activity.activityEntranceTextView.setText(list.get(0).getText());
        this.activity.url = list.get(0).getLink();
    }

    @Override
    public void onError(int errorCode) {
        this.activity.activityEntranceTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEmpty() {
        this.activity.activityEntranceTextView.setVisibility(View.INVISIBLE);
    }
}
