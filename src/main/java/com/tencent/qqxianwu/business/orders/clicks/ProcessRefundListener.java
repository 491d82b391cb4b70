/*
 * Opens the refund-processing screen for one order, passing the order id, refund id and refund
 * flag, plus the buyer's name, phone and address when buyer info is given.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.business.orders.ProcessRefundActivity;

public class ProcessRefundListener implements View.OnClickListener {
    private Context context;
    private String orderId;
    private String refundId;
    private boolean refundFlag;
    private BuyerInfo addressInfo;

    public ProcessRefundListener(Context context, String orderId, String refundId, boolean flag, BuyerInfo addressInfo) {
        this.context = context;
        this.orderId = orderId;
        this.refundFlag = flag;
        this.refundId = refundId;
        this.addressInfo = addressInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ProcessRefundActivity.class);
        intent.putExtra("oid", orderId);
        intent.putExtra("flag", refundFlag);
        intent.putExtra("rid", refundId);
        // Without buyer info the three contact extras are left out entirely, so the receiving
        // screen must cope with their absence.
        if (addressInfo != null) {
            intent.putExtra("name", addressInfo.getName());
            intent.putExtra("phone", addressInfo.getPhone());
            intent.putExtra("address", addressInfo.getAddress());
        }
        context.startActivity(intent);
    }
}
