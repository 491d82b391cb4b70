package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.component.webview.DisplayUrlWebViewActivity;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

/**
 * Click handler for a coupon's help text. It reports the stats event and opens the coupon's help
 * URL in the web view activity, using the adapter's context.
 */
class AHSSelectCouponEventAdapter$1 implements View.OnClickListener {
    final AHSSelectCouponEventAdapter adapter;
    final DiscountCouponModel model;

    AHSSelectCouponEventAdapter$1(AHSSelectCouponEventAdapter adapter, DiscountCouponModel discountCouponModel) {
        this.adapter = adapter;
        this.model = discountCouponModel;
    }

    @Override
    public void onClick(View v) {
        StatsHelper.reportEvent(this.adapter.context, "P-010-021");
        Intent intent = new Intent(this.adapter.context, DisplayUrlWebViewActivity.class);
        intent.putExtra("url", this.model.getHelp());
        this.adapter.context.startActivity(intent);
    }
}
