/*
 * Passes the order broadcast on to PayInfoConfirmActivity: any intent received finishes that
 * activity with RESULT_OK, and the intent's contents are not read.
 */
package com.tencent.qqxianwu.business.orders.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayConfirmReceiver extends BroadcastReceiver {

    final PayInfoConfirmActivity activity;

    PayConfirmReceiver(PayInfoConfirmActivity activity){

        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        activity.finishWithSuccess();
    }
}
