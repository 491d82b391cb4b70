package com.tencent.report;

import android.content.Context;

/**
 * Stand-in for the maker's event-report SDK ({@code com.tencent.report.StatReporter}): accepts the events and keeps
 * nothing.
 */
public class StatReporter {

    public static void reportEvent(Context context, String event) {
    }
}
