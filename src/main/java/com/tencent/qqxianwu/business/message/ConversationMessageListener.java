/*
 * Reloads the message list when new IM messages arrive while the fragment is visible, and ignores
 * batches that come only from the "sys_order" peer.
 */
package com.tencent.qqxianwu.business.message;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

class ConversationMessageListener implements TIMMessageListener {

    final MessageListFragment fragment;

    ConversationMessageListener(MessageListFragment messageListFragment) {
        this.fragment  = messageListFragment;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (fragment.visible) {
            for (TIMMessage message : msgs) {
                String peerId = message.getConversation().getPeer();
                // One non-"sys_order" message is enough, and the break keeps a batch to a single
                // reload.
                if (!"sys_order".equals(peerId)) {
                    fragment.loadData();
                    break;
                }
            }
        }
        // False is returned in every case.
        return false;
    }
}
