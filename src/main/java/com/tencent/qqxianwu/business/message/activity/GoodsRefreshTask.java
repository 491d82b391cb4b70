/*
 * Runs a pull-down reload for GoodsMessageActivity at its current page size off the UI thread,
 * then closes the grid's refresh indicator on the UI thread.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.os.AsyncTask;

class GoodsRefreshTask extends AsyncTask<Void, Void, Boolean> {
    final GoodsMessageActivity activity;

    GoodsRefreshTask(final GoodsMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // pageSize is not reset here, so after two pull-ups a refresh still asks for 60 messages.
        activity.loadMessages();
        // wait until convertMessages() clears the loading flag
        while (activity.loading) {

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
