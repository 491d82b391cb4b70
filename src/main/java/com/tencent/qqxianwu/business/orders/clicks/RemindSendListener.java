/*
 * Sends a send-goods reminder for one order on each tap, reporting the outcome through
 * RemindSendCallback as toasts.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.content.Context;
import android.view.View;

import com.tencent.qqxianwu.function.manager.tradeorders.OrderRemindManager;

public class RemindSendListener implements View.OnClickListener {
    /**
     * Package-visible so the callback can show its toasts in it.
     */
    Context context;
    private String orderId;
    private String seller;

    public RemindSendListener(Context context, String orderId, String seller) {
        this.context = context;
        this.orderId = orderId;
        this.seller = seller;
    }

    @Override
    public void onClick(View view) {
        // Each tap builds its own manager and callback, so nothing is shared between clicks.
        OrderRemindManager remindManager = new OrderRemindManager(new RemindSendCallback(this));
        remindManager.remindSendGoods(orderId);
    }
}
