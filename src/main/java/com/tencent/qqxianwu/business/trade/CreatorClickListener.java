/*
 * Click handler for a seller's avatar or name: it opens the user page through
 * UserPageClickListener, then reports a stats event.
 */
package com.tencent.qqxianwu.business.trade;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.business.trade.listeners.UserPageClickListener;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

class CreatorClickListener implements View.OnClickListener {
  private UserPageClickListener creatorClick;
  private Activity activity;
  
  public CreatorClickListener(Activity activity, XWUserInfoModel creatorModel) {
    this.activity = activity;
    creatorClick = new UserPageClickListener(activity, creatorModel);
  }
  
  @Override
  public void onClick(View v) {
    creatorClick.onClick(v);
    // The stats event goes out after the page-opening click, on every tap.
    StatsHelper.reportEvent(activity, "P-004-003");
  }

}
