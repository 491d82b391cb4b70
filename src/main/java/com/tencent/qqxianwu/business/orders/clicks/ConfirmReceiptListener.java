/*
 * Handles a confirm-receipt tap by reporting a stats event and building a confirmation dialog
 * whose positive button, through ConfirmReceiptDialogListener, asks the deal manager to finish the
 * order.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.tradeorders.DealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.FinishDealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderDealManager;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class ConfirmReceiptListener implements View.OnClickListener {
    /**
     * orderId, confirmer and callback are package-visible so the dialog listener can read them
     * when the positive button is tapped.
     */
    String orderId;
    private String orderSerial;
    OrderDealManager confirmer;
    FinishDealCallback callback;
    private Activity activity;

    public ConfirmReceiptListener(DealCallback dealCallback, String orderId, String orderSerial, Activity activity, FinishDealCallback callback) {
        this.orderId = orderId;
        this.orderSerial = orderSerial;
        // Each listener builds its own deal manager around the given deal callback.
        this.confirmer = new OrderDealManager(dealCallback);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        StatsHelper.reportEvent(activity.getApplicationContext(), "P-011-006");

        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("确认收货后，闲贝将为卖家打款，交易将完成");
        dialog.setPositiveButton("确定", new ConfirmReceiptDialogListener(this));
        dialog.setNegativeButton("取消", null);
    }
}
