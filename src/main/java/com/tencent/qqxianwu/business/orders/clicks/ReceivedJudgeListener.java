/*
 * Reports a stats event and opens the screen for judging a received order, passing the order id
 * under the oid extra.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.business.profile.judge.ReceivedJudgeActivity;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class ReceivedJudgeListener implements View.OnClickListener {
    private Context context;
    private String orderId;

    public ReceivedJudgeListener(Context context, String oId) {
        this.context = context;
        this.orderId = oId;
    }

    @Override
    public void onClick(View arg0) {
        // The event is reported before the screen starts, on every tap.
        StatsHelper.reportEvent(context, "P-011-008");
        Intent intent = new Intent(context, ReceivedJudgeActivity.class);
        intent.putExtra("oid", orderId);
        context.startActivity(intent);
    }
}
