/*
 * Receives a broadcast and opens the payment prompt on the order detail screen, setting the
 * activity's payAlert flag first so it matches what is shown.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 付款提示框显示
 *
 */
class OrderDetailShowReceiver extends BroadcastReceiver {

    final XBTradeOrderDetailActivity activity;

    OrderDetailShowReceiver(XBTradeOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.payAlert = true;
        activity.showPayAlert();
    }

}
