/*
 * On a local refresh broadcast, sets both order tabs of TradeInActivity back to page 0 with more
 * data assumed. It then empties any lists already loaded and reloads only the tab now shown.
 */
package com.tencent.qqxianwu.business.profile.tradein;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final TradeInActivity activity;

	RefreshReceiver(TradeInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.progressHasMore = true;
		activity.progressPage = 0;
		activity.doneHasMore = true;
		activity.donePage = 0;
		if (activity.progressList != null) {
			activity.progressList.clear();
		}
		if (activity.doneList != null) {
			activity.doneList.clear();
		}
		activity.loadCurrentPage();
	}

}
