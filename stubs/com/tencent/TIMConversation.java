package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK's conversation ({@code com.tencent.TIMConversation}): one account's message log with one
 * peer, kept in memory by {@link TIMManager}, with its own read mark.
 */
public class TIMConversation {

    final String owner;
    private final TIMConversationType type;
    private final String peer;
    /** Oldest first. */
    final List<TIMMessage> messages = new ArrayList<TIMMessage>();
    private TIMMessage readMark;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Stores the message, marks it sent and hands a copy to the peer's side. Fails when this account is not signed in,
     * an image cannot be read, or the peer has blocked this account.
     */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        int code = 0;
        String desc = null;
        TIMMessage copy = null;
        synchronized (TIMManager.LOCK) {
            if (!messages.contains(message)) {
                message.attach(this, owner, true);
                messages.add(message);
            }
            message.setStatus(TIMMessageStatus.Sending);
            if (owner == null || !TIMManager.isOnline(owner)) {
                code = 6014;
                desc = "not logged in";
            } else if (!message.loadMedia()) {
                code = 6004;
                desc = "file not found";
            } else if (type == TIMConversationType.C2C && TIMFriendshipManager.blocks(peer, owner)) {
                code = 20007;
                desc = "blocked by the peer";
            }
            if (code != 0) {
                message.setStatus(TIMMessageStatus.SendFail);
            } else {
                message.setStatus(TIMMessageStatus.SendSucc);
                message.stamp();
                messages.remove(message);
                messages.add(message);
                if (type == TIMConversationType.C2C && !peer.equals(owner)) {
                    copy = message.copyFor(TIMManager.conversationOf(peer, type, owner));
                }
            }
        }
        if (code != 0) {
            TIMManager.fail(callback, code, desc);
            return;
        }
        if (copy != null) {
            TIMManager.dispatch(peer, copy);
        }
        TIMManager.deliver(callback, message);
    }

    /** Up to count messages older than last (the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> page = new ArrayList<TIMMessage>();
        synchronized (TIMManager.LOCK) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            if (end < 0) {
                end = messages.size();
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.deliver(callback, page);
    }

    /** Marks the message and everything before it read; null marks all. */
    public void setReadMessage(TIMMessage message) {
        synchronized (TIMManager.LOCK) {
            if (message == null) {
                readMark = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            } else if (messages.contains(message)
                    && (readMark == null || messages.indexOf(message) > messages.indexOf(readMark))) {
                readMark = message;
            }
        }
    }

    /** Received messages after the read mark. */
    public long getUnreadMessageNum() {
        synchronized (TIMManager.LOCK) {
            long count = 0;
            for (int i = messages.indexOf(readMark) + 1; i < messages.size(); i++) {
                if (!messages.get(i).isSelf()) {
                    count++;
                }
            }
            return count;
        }
    }

    /** Adds a received message (the peer's side of a send). */
    void receive(TIMMessage message) {
        messages.add(message);
    }

    boolean remove(TIMMessage message) {
        synchronized (TIMManager.LOCK) {
            if (message == readMark) {
                int index = messages.indexOf(message);
                readMark = index > 0 ? messages.get(index - 1) : null;
            }
            return messages.remove(message);
        }
    }
}
