package com.tencent.statistics;

import android.content.Context;

import java.util.Properties;

/**
 * Stand-in for the maker's statistics SDK ({@code com.tencent.statistics.StatReporter}): accepts the events and
 * keeps nothing.
 */
public class StatReporter {

    public static void report(Context context, String event) {
    }

    public static void report(Context context, String event, Properties properties) {
    }
}
