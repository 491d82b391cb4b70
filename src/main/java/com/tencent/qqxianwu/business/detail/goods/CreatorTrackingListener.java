/*
 * Opens the creator's user page through UserPageClickListener and then logs a stats event, so a
 * tap on a goods creator's avatar or name both navigates and is counted.
 */
package com.tencent.qqxianwu.business.detail.goods;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.business.trade.listeners.UserPageClickListener;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

class CreatorTrackingListener implements View.OnClickListener {
    private Activity activity;
    private UserPageClickListener clickDelegate;

    public CreatorTrackingListener(Activity activity, XWUserInfoModel creator) {
        this.activity = activity;
        this.clickDelegate = new UserPageClickListener(activity, creator);
    }

    public void onClick(View view) {
        // Delegating first keeps navigation the same as a plain UserPageClickListener; the stats
        // event is reported afterwards with the activity as context.
        this.clickDelegate.onClick(view);
        StatsHelper.reportEvent(this.activity, "P-004-003");
    }
}
