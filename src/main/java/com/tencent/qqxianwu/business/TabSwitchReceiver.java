/*
 * Forwards local broadcasts to its MainContentActivity: a non-null intent whose "tab" extra is
 * non-empty becomes a switchTabDelayed call, and anything else is dropped. The activity creates,
 * registers and unregisters this receiver.
 */
package com.tencent.qqxianwu.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class TabSwitchReceiver extends BroadcastReceiver {
    final MainContentActivity activity;
    TabSwitchReceiver(final MainContentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            final String tab = intent.getStringExtra("tab");
            if (!TextUtils.isEmpty(tab)) {
                activity.switchTabDelayed(tab);
            }
        }
    }
}
