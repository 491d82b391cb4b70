/*
 * Closes the web view activity it was built with whenever a broadcast it is registered for
 * arrives, ignoring the intent's contents.
 */
package com.tencent.qqxianwu.component.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseReceiver extends BroadcastReceiver {
    final WebViewCommonActivity activity;


    CloseReceiver(WebViewCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
