/*
 * Mutable holder pairing an IM SDK message and one of its elements with values that describe it:
 * chat and parameter kinds, conversation type, peer id, sender name, timestamp, revoke flag, send
 * status, extra text, a secondary element and a summary. It does no work itself. Callers fill it
 * through the setters and read it back through the getters. Each field keeps its Java default
 * (null, 0 or false) until it is set.
 */
package com.tencent.qqxianwu.function.im.data;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

public class ChatMessageInfo {
    private XBChatTypeEnum chatType;
    private XBChatParamTypeEnum paramType;
    private TIMMessage message;
    /**
     * The element is stored apart from the message, and nothing here checks that it belongs to
     * that message.
     */
    private TIMElem elem;
    private TIMConversationType conversationType;
    private String peerId;
    private String senderName;
    /**
     * Stored as a raw long with no unit conversion here, and stays 0 until setTimestamp is called.
     */
    private long timestamp;
    /**
     * Defaults to false, so a message counts as not revoked unless a caller sets it.
     */
    private boolean revoked;
    private TIMMessageStatus status;
    private String extra;
    private TIMElem subElem;
    private String summary;

    public XBChatParamTypeEnum getParamType() {
        return paramType;
    }

    public void setParamType(XBChatParamTypeEnum paramType) {
        this.paramType = paramType;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public XBChatTypeEnum getChatType() {
        return chatType;
    }

    public void setChatType(XBChatTypeEnum chatType) {
        this.chatType = chatType;
    }

    public void setElem(TIMElem elem) {
        this.elem = elem;
    }


    public TIMElem getElem() {
        return elem;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public TIMMessageStatus getStatus() {
        return status;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setSubElem(TIMElem subElem) {
        this.subElem = subElem;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
