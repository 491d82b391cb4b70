/*
 * Turns on the pull-to-refresh indicator and then starts loading messages; it touches the grid
 * view, so it runs on the UI thread.
 */
package com.tencent.qqxianwu.business.message;

class LoadDataRunnable implements Runnable {

    final MessageListFragment fragment;

    LoadDataRunnable(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void run() {
        fragment.messageGridView.setRefreshing(true);
        fragment.loadData();
    }
}
