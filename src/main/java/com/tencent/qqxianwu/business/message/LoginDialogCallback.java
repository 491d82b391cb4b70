/*
 * Handles the result of a login shown with a loading dialog: the dialog is dismissed either way,
 * and only a successful login goes on to load the message data.
 */
package com.tencent.qqxianwu.business.message;

import com.tencent.qqxianwu.function.im.callback.LoginCallback;

class LoginDialogCallback implements LoginCallback  {

    final MessageListFragment fragment;

    LoginDialogCallback(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onSuccess() {
        fragment.loadingDialog.dismiss();
        fragment.loadData();
    }

    @Override
    public void onFailure() {
        fragment.loadingDialog.dismiss();
    }

}
