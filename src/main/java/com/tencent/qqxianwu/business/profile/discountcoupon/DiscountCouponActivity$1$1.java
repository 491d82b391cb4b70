package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.function.manager.data.discount.PopModel;

/**
 * Positive button of the coupon pop dialog. It returns the pop's link to the caller and closes the
 * coupon screen.
 */
class DiscountCouponActivity$1$1 implements View.OnClickListener {
    final DiscountCouponActivity$1 activity;
    final PopModel model;

    DiscountCouponActivity$1$1(DiscountCouponActivity$1 activity, PopModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("link", this.model.getLink());
        // -1 is Activity.RESULT_OK, so the caller treats the link as a chosen coupon.
        this.activity.activity.setResult(-1, intent);
        this.activity.activity.finish();
    }
}
