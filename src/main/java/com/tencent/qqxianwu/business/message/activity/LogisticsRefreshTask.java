/*
 * Drives the logistics list's refresh: the background step pauses two seconds and returns an empty
 * string, then on the UI thread the adapter redraws its current entries and the refresh indicator
 * closes.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.os.AsyncTask;

class LogisticsRefreshTask extends AsyncTask<Void, Void, String> {
    final LogisticsMessageActivity activity;

    LogisticsRefreshTask(final LogisticsMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {

        try {
            // Simulates a background job.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        onRefreshFinished(result);

    }

    protected void onRefreshFinished(String result) {
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }
}
