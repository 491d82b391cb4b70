/*
 * Click handler that opens EditGoodsPriceActivity for a single order, handing over the oid and
 * buyer as intent extras; a new intent is built from the stored context on every click.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.business.orders.EditGoodsPriceActivity;

/**
 * 修改价格点击。
 */
public class EditPriceClickListener implements View.OnClickListener {

	private String buyer;

	private String oid;

	private Context context;

	public EditPriceClickListener(String buyer, String oid, Context context) {
		this.buyer = buyer;
		this.oid = oid;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, EditGoodsPriceActivity.class);
		intent.putExtra("oid", oid);
		intent.putExtra("buyer", buyer);
		context.startActivity(intent);
	}

}
