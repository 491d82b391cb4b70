/*
 * Runs CacheCleaner.clearAllCache on an AsyncTask background thread for the settings screen.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.os.AsyncTask;

class ClearCacheTask extends AsyncTask<String, Void, Long> {
    final SettingAboutActivity activity;

    ClearCacheTask(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Long doInBackground(String... params) {
        return clearCache(params);
    }

    protected Long clearCache(String... uri) {
        CacheCleaner.clearAllCache(activity);
        // The string parameters are ignored and the result is always null.
        return null;
    }
}
