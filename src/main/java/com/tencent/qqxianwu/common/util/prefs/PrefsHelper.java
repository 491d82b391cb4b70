package com.tencent.qqxianwu.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    /**
     * Counts one showing under key and returns true while the count stays within maxTimes; e.g.
     * with maxTimes 1 only the first call returns true.
     */
    public static boolean checkShowTimes(Context context, String key, int maxTimes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int shown = prefs.getInt(key, 0);
        if (shown >= maxTimes) {
            return false;
        }
        prefs.edit().putInt(key, shown + 1).apply();
        return true;
    }
}
