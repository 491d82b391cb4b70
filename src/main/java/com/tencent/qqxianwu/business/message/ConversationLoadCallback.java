/*
 * Handles the last-messages result for one conversation. Each callback, success or error, adds one
 * to the fragment's processedCount. When no usable message is found it calls notifyIfAllLoaded;
 * otherwise it stores the first usable message in conversationMap and calls buildMessageEntities.
 */
package com.tencent.qqxianwu.business.message;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.session.MessageParser;

import java.util.List;

class ConversationLoadCallback implements TIMValueCallBack {

    final MessageListFragment fragment;

    ConversationLoadCallback(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Unchecked cast of the SDK's untyped result.
        List<TIMMessage> lastMsgs = (List<TIMMessage>) data;
        handleMessages(lastMsgs);
    }

    @Override
    public void onError(int code, String desc) {
        // 忽略失败消息
        fragment.processedCount += 1;
        // Errors still count toward processedCount, so notifyIfAllLoaded can finish counting.
        fragment.notifyIfAllLoaded();
    }

    public void handleMessages(List<TIMMessage> lastMsgs) {
        fragment.processedCount += 1;
        if (lastMsgs.size() == 0) {
            fragment.notifyIfAllLoaded();
            return;
        }
        // The map is cleared before the scan, so it holds at most one entry afterwards.
        fragment.conversationMap.clear();
        for (int i = 0; i < lastMsgs.size(); i++) {
            TIMMessage message = lastMsgs.get(i);

            // Takes the first message that is not deleted and parses to a ChatMessageInfo. For
            // [deleted, unparsable, valid], only the third is stored, keyed by its peer id, and
            // the loop then stops.
            if (message.status() != TIMMessageStatus.HasDeleted) {
                ChatMessageInfo chatMessage = MessageParser.parse(message);
                if (chatMessage == null) {
                    continue;
                }
                String userId = chatMessage.getPeerId();
                fragment.conversationMap.put(userId, chatMessage);
                break;
            }
        }

        if (fragment.conversationMap.size() == 0) {
            fragment.notifyIfAllLoaded();
            return;
        }
        fragment.buildMessageEntities();
    }
}
