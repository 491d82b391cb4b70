/*
 * Runs a pull-up load for GoodsMessageActivity off the UI thread: it widens the activity's page by
 * twenty and reloads, then closes the grid's refresh indicator on the UI thread once loading is
 * over.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.os.AsyncTask;

class GoodsLoadMoreTask extends AsyncTask<Void, Void, Boolean> {
    final GoodsMessageActivity activity;

    GoodsLoadMoreTask(final GoodsMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if(activity.hasMore){
            // Each pull-up fetches the whole list again at a larger count: 20, then 40, then 60.
            activity.pageSize+=20;
            activity.loadMessages();
            // wait until convertMessages() clears the loading flag
            while (activity.loading) {

            }
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLoadFinished(result);
    }

    protected void onLoadFinished(Boolean result) {
        activity.gridView.onRefreshComplete();
        super.onPostExecute(result);
    }
}
