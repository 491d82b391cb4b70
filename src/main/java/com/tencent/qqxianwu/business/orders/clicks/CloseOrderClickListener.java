/*
 * Seller-side click handler: each click first reports a stats event through the application
 * context, then builds a CloseOrderMenu from the stored oid, phone and activity and shows its
 * seller menu.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.function.stats.StatsHelper;

public class CloseOrderClickListener implements View.OnClickListener {

	private String oid;

	private String phone;

	private Activity activity;
	
	public CloseOrderClickListener(String oid, String phone, Activity activity) {
		this.oid = oid;
		this.phone = phone;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		StatsHelper.reportEvent(activity.getApplicationContext(), "P-011-009");
		new CloseOrderMenu(oid, phone, activity).showSellerMenu();
	}
	
}
