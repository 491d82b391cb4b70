/*
 * Positive-button action of the receipt confirmation dialog: finishes the deal for the owning
 * listener's order, passing the owner's completion callback.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.view.View;

class ConfirmReceiptDialogListener implements View.OnClickListener {
    final ConfirmReceiptListener owner;

    ConfirmReceiptDialogListener(ConfirmReceiptListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmer.finishDeal(owner.orderId, owner.callback);
    }
}
