/*
 * Loads the next page of system messages in the background, then ends the list view's refresh
 * state on the UI thread.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.os.AsyncTask;

class SystemMessageLoadMoreTask extends
		AsyncTask<Void, Integer, Boolean> {

	final SystemMessageActivity activity;

	SystemMessageLoadMoreTask(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		return loadMore(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLoaded(result);
	}

	protected Boolean loadMore(Void... params) {

		if (activity.hasMore) {
			// pageSize grows by 20 on each call, for example from 20 to 40. When hasMore is false
			// nothing is loaded and only the refresh state is reset.
			activity.pageSize += 20;
			activity.loadMessages();
			// Wait until the activity has finished loading
			while (activity.loading) {
			}
		}
		return true;
	}

	protected void onLoaded(Boolean result) {

		activity.listView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
