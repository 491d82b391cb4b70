/*
 * Opens the goods detail screen for one goods id when a view is tapped, then reports a stats event
 * whose code depends on whether the tap came from the feed entry. The three fields are fixed at
 * construction and read on every click.
 */
package com.tencent.qqxianwu.business.trade.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class GoodsDetailClickListener implements View.OnClickListener {
    private Context context;
    private String goodsId;
    private boolean isFeedEntry;

    public GoodsDetailClickListener(Context context, String goodsId, boolean isFeedEntry) {
        this.goodsId = goodsId;
        this.context = context;
        this.isFeedEntry = isFeedEntry;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("gid", goodsId);
        // NEW_TASK lets the start succeed when the stored context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (isFeedEntry) {
            StatsHelper.reportEvent(context, "P-004-002");
        } else {
            StatsHelper.reportEvent(context, "P-012-003");
        }
    }

}
