/*
 * Handles the login result during a refresh: success goes on to load the conversation list, while
 * failure ends the refresh so the indicator stops.
 */
package com.tencent.qqxianwu.business.message;

import com.tencent.qqxianwu.function.im.callback.LoginCallback;

class LoginRefreshCallback implements LoginCallback {

    final MessageListFragment fragment;

    LoginRefreshCallback(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onSuccess() {
        fragment.loadConversationList();
    }

    @Override
    public void onFailure() {
        fragment.finishRefresh();
    }
}
