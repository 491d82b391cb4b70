/*
 * Reacts to any broadcast it is registered for by fetching the refund again for the activity's
 * rid, passing the activity itself to a new RefundFetcher.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqxianwu.function.manager.tradeorders.RefundFetcher;

class ProcessRefundReceiver extends BroadcastReceiver {

	final ProcessRefundActivity activity;

	ProcessRefundReceiver(ProcessRefundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new RefundFetcher(activity).fetchRefund(activity.rid);
	}

}
