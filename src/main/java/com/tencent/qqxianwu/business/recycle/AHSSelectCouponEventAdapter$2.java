package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.component.webview.DisplayUrlWebViewActivity;
import com.tencent.qqxianwu.function.manager.data.discount.EventModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

/**
 * Works like the coupon handler but for an event. It reports the same stats id and opens the
 * event's help URL.
 */
class AHSSelectCouponEventAdapter$2 implements View.OnClickListener {
    final AHSSelectCouponEventAdapter adapter;
    final EventModel model;

    AHSSelectCouponEventAdapter$2(AHSSelectCouponEventAdapter adapter, EventModel eventModel) {
        this.adapter = adapter;
        this.model = eventModel;
    }

    @Override
    public void onClick(View v) {
        StatsHelper.reportEvent(this.adapter.context, "P-010-021");
        Intent intent = new Intent(this.adapter.context, DisplayUrlWebViewActivity.class);
        intent.putExtra("url", this.model.getHelp());
        this.adapter.context.startActivity(intent);
    }
}
