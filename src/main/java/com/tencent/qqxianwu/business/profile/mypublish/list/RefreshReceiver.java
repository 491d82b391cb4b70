/*
 * Forwards each broadcast it receives to its fragment's refresh, whatever the intent holds.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final PublishListFragment fragment;

    RefreshReceiver(PublishListFragment f) {
        fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
