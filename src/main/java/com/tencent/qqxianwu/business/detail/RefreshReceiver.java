/*
 * Calls the detail activity's bindBuyToOrder on every broadcast it receives, without looking at
 * the intent's action or extras.
 */
package com.tencent.qqxianwu.business.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final GoodsDetailActivity activity;

    RefreshReceiver(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.bindBuyToOrder();
    }
}
