/*
 * Sends the unread count as a broadcast carrying the package name and, when found, the launch
 * activity class.
 */
package com.tencent.qqxianwu.function.im.session;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the unread count on the launcher icon through the launcher badge broadcast, for launchers
 * that read it.
 */
public class BadgeHelper {

    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeCount(Context context, int count) {
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The launch intent may be null or lack a component; the broadcast then goes out without a
        // class name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        // Count 0 clears the badge.
        setBadgeCount(context, 0);
    }
}
