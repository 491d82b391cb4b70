/*
 * Broadcast receiver that restarts a SaleFragment's paged trade list: it clears the end-reached
 * flag, sets the page back to 1 and asks TradeDataCache to refresh.
 */
package com.tencent.qqxianwu.business.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqxianwu.function.manager.cache.TradeDataCache;

class TradeRefreshReceiver extends BroadcastReceiver{

  final SaleFragment owner;
  
  TradeRefreshReceiver(SaleFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    owner.endReached = false;
    owner.page = 1;
    TradeDataCache.getInstance().refresh(null);
  }

}
