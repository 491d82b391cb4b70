/*
 * Opens the common web view screen showing a tip image about the money, choosing the refund image
 * or the payment image by the flag given at construction.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;

public class PaymentTipListener implements View.OnClickListener {
    private Activity activity;
    private boolean isRefund;
    public PaymentTipListener(Activity context, boolean isRefund) {
        this.activity = context;
        this.isRefund = isRefund;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WebViewCommonActivity.class);
        if (isRefund) {
            intent.putExtra("url", "http://cdn.example/tips/refund.png");
        } else {
            intent.putExtra("url", "http://cdn.example/tips/payment.png");
        }
        // The title is the same for both images; only the url extra differs.
        intent.putExtra("title", "查看钱款");
        this.activity.startActivity(intent);
    }
}
