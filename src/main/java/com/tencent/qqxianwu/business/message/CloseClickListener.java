/*
 * Closes the screen by finishing the fragment's host activity. The fragment must be attached when
 * the click arrives, because getActivity() is dereferenced directly.
 */
package com.tencent.qqxianwu.business.message;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MessageListFragment fragment;

    CloseClickListener(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
