package com.tencent.qqxianwu.business.profile.mypublish.out;

import android.os.AsyncTask;

/**
 * Ends the pull-to-refresh of MyPublishOutActivity's list once the main thread is free again.
 */
class RefreshTask extends AsyncTask<Void, Void, Void> {
    private final MyPublishOutActivity activity;

    RefreshTask(MyPublishOutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.listView.onRefreshComplete();
    }
}
