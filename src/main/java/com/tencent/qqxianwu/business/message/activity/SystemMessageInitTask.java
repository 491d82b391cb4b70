/*
 * Runs the system message activity's first load off the UI thread and spins until the activity
 * clears its loading flag. It then ends the list view's refresh state on the UI thread.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.os.AsyncTask;

class SystemMessageInitTask extends AsyncTask<Void, Integer, Boolean> {

	final SystemMessageActivity activity;

	SystemMessageInitTask(SystemMessageActivity activity) {
		this.activity = activity;
	}

    @Override
    protected Boolean doInBackground(Void... params) {

        return loadData(params);
    }

    @Override
	protected void onPostExecute(Boolean result) {
		onLoaded(result);
	}

	protected Boolean loadData(Void... params) {

		activity.loadMessages();

		// Wait until the activity has finished loading
		while (activity.loading) {
		}

		return true;
	}

	protected void onLoaded(Boolean result) {

		activity.listView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
