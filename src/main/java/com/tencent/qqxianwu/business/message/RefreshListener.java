/*
 * Handles a pull-to-refresh on the message grid. On each pull it reads the cached user info under
 * "kUserInfo" again and stores it in the fragment.
 */
package com.tencent.qqxianwu.business.message;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;

class RefreshListener implements OnRefreshListener<HeaderGridView> {

    final MessageListFragment fragment;

    RefreshListener(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        fragment.userInfo = (LoginUserInfo)CacheManager.getStorage(fragment.activity).get("kUserInfo");
        // With a user, the messages reload. Without one, the loading flag is reset and the
        // indicator is stopped at once, so the pull does not keep spinning.
        if (fragment.userInfo != null) {
            fragment.loadData();
        } else {
            fragment.loading = false;
            fragment.messageGridView.onRefreshComplete();
        }
    }
}
