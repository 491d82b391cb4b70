/*
 * Receives a broadcast and closes the payment prompt on the order detail screen, clearing the
 * activity's payAlert flag first so it matches what is shown.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 付款提示框隐藏
 *
 */
class OrderDetailHideReceiver extends BroadcastReceiver {

    final XBTradeOrderDetailActivity activity;

    OrderDetailHideReceiver(XBTradeOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.payAlert = false;
        activity.hidePayAlert();
    }

}
