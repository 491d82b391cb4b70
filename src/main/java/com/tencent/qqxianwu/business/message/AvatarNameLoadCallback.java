/*
 * Passes avatar and name results to MessageListFragment.loadMessageWithAvatarNameList. On failure
 * it passes the fragment's current avatarNameList instead, so messages still load with whatever
 * names were known before.
 */
package com.tencent.qqxianwu.business.message;

import com.tencent.qqxianwu.function.manager.data.message.XWAvatarNameEntity;

import java.util.ArrayList;

class AvatarNameLoadCallback implements AvatarNameCallback {

    final MessageListFragment fragment;

    AvatarNameLoadCallback(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onFailure() {
        fragment.loadMessageWithAvatarNameList(fragment.avatarNameList);
    }

    @Override
    public void onSuccess(ArrayList<XWAvatarNameEntity> avatarNameList) {
        fragment.loadMessageWithAvatarNameList(avatarNameList);
    }

}
