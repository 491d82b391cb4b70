/*
 * Static pass-throughs that hand a context, an event id and optional Properties unchanged to
 * com.tencent.b.a.a, so callers share one entry point.
 */
package com.tencent.qqxianwu.function.stats;

import android.content.Context;

import java.util.Properties;

public class StatsHelper {

    public static void reportEvent(Context context, String event) {
        com.tencent.b.a.a(context, event);
    }

    public static void reportEventWithProps(Context context, String event, Properties prop) {
        com.tencent.b.a.a(context, event, prop);
    }
}
