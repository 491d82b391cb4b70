package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the IM SDK's message ({@code com.tencent.TIMMessage}): a list of elements plus the sender, time and
 * state the in-memory IM gives it when it is sent.
 */
public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private String msgId = UUID.randomUUID().toString();
    private String sender;
    private boolean self;
    private long timestamp = System.currentTimeMillis() / 1000L;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMConversation conversation;

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Deletes the message from its conversation; true when it was stored there. */
    public boolean remove() {
        if (conversation == null || !conversation.remove(this)) {
            return false;
        }
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    // ---- used by TIMConversation ----

    void attach(TIMConversation conversation, String sender, boolean self) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = self;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    void stamp() {
        timestamp = System.currentTimeMillis() / 1000L;
    }

    boolean loadMedia() {
        for (TIMElem elem : elements) {
            if (elem instanceof TIMImageElem && !((TIMImageElem) elem).load()) {
                return false;
            }
        }
        return true;
    }

    /** The receiver's copy, stored in the receiver's conversation with the sender. */
    TIMMessage copyFor(TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.msgId = msgId;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        copy.attach(receiverConversation, sender, false);
        receiverConversation.receive(copy);
        return copy;
    }
}
