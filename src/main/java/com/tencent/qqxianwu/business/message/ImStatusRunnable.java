/*
 * Refreshes IM status when the fragment already has messages. With a null or empty messageList it
 * ends the refresh instead, so the indicator does not keep running.
 */
package com.tencent.qqxianwu.business.message;

class ImStatusRunnable implements Runnable {

    final MessageListFragment fragment;

    ImStatusRunnable(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void run() {
        if (fragment.messageList != null && fragment.messageList.size() > 0) {
            fragment.refreshImStatus();
        } else {
            fragment.finishRefresh();
        }
    }
}
