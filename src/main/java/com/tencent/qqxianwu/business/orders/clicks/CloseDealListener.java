/*
 * Click handler that opens the buyer's close-order menu for the given order, building a new
 * CloseOrderMenu from the stored oid, phone and activity on each click.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.view.View;

public class CloseDealListener implements View.OnClickListener {

	private String oid;
	
	private String phone;

	private Activity activity;
	
	public CloseDealListener(String oid, String phone, Activity activity) {
		super();
		this.oid = oid;
		this.phone = phone;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new CloseOrderMenu(oid, phone, activity).showBuyerMenu();
	}
	
}
