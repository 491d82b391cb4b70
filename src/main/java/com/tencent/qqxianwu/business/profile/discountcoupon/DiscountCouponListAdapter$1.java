package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.component.webview.DisplayUrlWebViewActivity;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

/**
 * Help link handler for one coupon row. It records the tap and opens the coupon's help URL in a
 * web view.
 */
class DiscountCouponListAdapter$1 implements View.OnClickListener {
    final DiscountCouponListAdapter adapter;
    final DiscountCouponModel model;

    DiscountCouponListAdapter$1(DiscountCouponListAdapter adapter, DiscountCouponModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        StatsHelper.reportEvent(this.adapter.activity, "P-010-021");
        Intent intent = new Intent(this.adapter.activity, DisplayUrlWebViewActivity.class);
        intent.putExtra("url", this.model.getHelp());
        this.adapter.activity.startActivity(intent);
    }
}
