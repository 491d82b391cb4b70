/*
 * Shows the payment tip for wallet buttons. Each click builds a PaymentTipListener from the stored
 * context, cast to Activity, with the flag false, and forwards the clicked view to it.
 */
package com.tencent.qqxianwu.business.profile.tradeout;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.qqxianwu.business.orders.clicks.PaymentTipListener;

class WalletClickListener implements View.OnClickListener {
    private Context context;

    public WalletClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The cast happens on click, so a non-Activity context throws ClassCastException here.
        PaymentTipListener listener = new PaymentTipListener((Activity) context, false);
        listener.onClick(view);
    }
}
