/*
 * Opens the feedback screen for one trade order after reporting a stats event, handing the order
 * model to it under the data extra.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.business.orders.FeedbackActivity;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class FeedbackClickListener implements View.OnClickListener {
    private Context context;
    private TradeOrderListDataModel data;

    public FeedbackClickListener(Context context, TradeOrderListDataModel data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View arg0) {
        StatsHelper.reportEvent(context, "P-011-007");
        Intent intent = new Intent(context, FeedbackActivity.class);
        // The model goes into the intent as an object extra, so it must be Serializable or
        // Parcelable for this overload to apply.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
