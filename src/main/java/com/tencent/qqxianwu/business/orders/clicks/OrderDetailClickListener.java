/*
 * Click handler that opens the order detail screen for the order it was built with, putting the
 * oid in the intent extra named oid and starting it from the stored context.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;

/**
 * 订单详细点击监听。
 */
public class OrderDetailClickListener implements View.OnClickListener {

	private Context context;

	private String oid;

	public OrderDetailClickListener(Context context, String oid) {
		this.context = context;
		this.oid = oid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, XBTradeOrderDetailActivity.class);
		intent.putExtra("oid", oid);
		context.startActivity(intent);
	}

}
