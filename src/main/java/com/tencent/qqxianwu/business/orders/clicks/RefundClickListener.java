/*
 * Starts the refund request screen for one order and waits for its result, first reporting one of
 * two stats events depending on whether the goods have already been sent.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.business.orders.RefundActivity;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class RefundClickListener implements View.OnClickListener {
    private Context context;
    private String orderId;
    private String seller;
    private int status;
    private int price;
    private int postage;

    public RefundClickListener(Context context, String orderId, String seller, int status, int price, int postage) {
        this.context = context;
        this.orderId = orderId;
        this.seller = seller;
        this.status = status;
        this.price = price;
        this.postage = postage;
    }

    @Override
    public void onClick(View arg0) {
        // status is compared against the numeric value of GOODS_HAS_SENT; any other status,
        // including unknown ones, reports the second event.
        if (status == OrderStatusEnum.GOODS_HAS_SENT.getStatus()) {
            StatsHelper.reportEvent(context, "P-011-011");
        } else {
            StatsHelper.reportEvent(context, "P-011-010");
        }

        // The context must be an Activity, because the result request below casts it to one; the
        // same request code has to be checked in that activity's onActivityResult.
        Intent intent = new Intent();
        intent.setClass(context, RefundActivity.class);
        // Price and postage go in as the int values given, with no conversion.
        intent.putExtra("price", price);
        intent.putExtra("status", status);
        intent.putExtra("oid", orderId);
        intent.putExtra("seller", seller);
        intent.putExtra("postage", postage);
        // request code for the refund result
        ((Activity) context).startActivityForResult(intent, 4353);
    }
}
