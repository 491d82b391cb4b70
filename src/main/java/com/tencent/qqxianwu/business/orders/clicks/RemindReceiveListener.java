/*
 * Sends a finish-deal reminder for one order on each tap, reporting the outcome through
 * RemindReceiveCallback as toasts.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.content.Context;
import android.view.View;

import com.tencent.qqxianwu.function.manager.tradeorders.OrderRemindManager;

public class RemindReceiveListener implements View.OnClickListener {
    /**
     * Package-visible so the callback can show its toasts in it.
     */
    Context context;
    private String orderId;
    private String seller;

    public RemindReceiveListener(Context context, String orderId, String seller) {
        this.context = context;
        this.orderId = orderId;
        this.seller = seller;
    }

    @Override
    public void onClick(View view) {
        // A new manager and callback are made per tap, so nothing is shared between clicks.
        OrderRemindManager remindManager = new OrderRemindManager(new RemindReceiveCallback(this));
        remindManager.remindFinishDeal(orderId);
    }
}
