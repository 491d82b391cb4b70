/*
 * Bean for one row of the message list. It holds display text, image URLs, a new-message flag,
 * identifiers and a timestamp, each with a getter and setter. Its natural order sorts by timestamp
 * with the newest first, so sorting a list of these puts the latest message at the top.
 */
package com.tencent.qqxianwu.function.manager.data.message;

import com.tencent.qqxianwu.business.message.type.XWMessageType;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;

/**
 * @Description: 消息列表消息Bean
 */
public class XWMessageEntity implements Comparable<XWMessageEntity> {
    private String title;
    private String messageContent;
    /**
     * Preformatted display text kept apart from timestamp; setting one never updates the other, so
     * callers must keep them consistent.
     */
    private String date;
    private String avatar;
    private String goodsPicUrl;
    /**
     * The flag changes only through setHasNew; nothing here clears it on read.
     */
    private boolean hasNew;
    private XWMessageType type;
    private String gid;
    /**
     * The only key used by compareTo. Just relative size matters, so any consistent unit works.
     */
    private long timestamp;
    private String peerID;
    private String oid;
    private XBChatParamTypeEnum paramType;

    public XBChatParamTypeEnum getParamType() {
        return paramType;
    }

    public void setParamType(XBChatParamTypeEnum paramType) {
        this.paramType = paramType;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getDate() {
        return date;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(XWMessageType type) {
        this.type = type;
    }

    public XWMessageType getType() {
        return type;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPeerID() {
        return peerID;
    }

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Orders by descending timestamp. For timestamps 200 and 100, the 200 entry returns -1 and
     * sorts first. Explicit comparisons avoid the overflow that subtracting two longs and casting
     * to int could cause. Equal timestamps return 0, so a stable sort keeps their input order. A
     * TreeSet, though, would treat two messages with the same time as duplicates. A null argument
     * throws NullPointerException.
     */
    @Override
    public int compareTo(XWMessageEntity anotherMessageEntity) {
        if (getTimestamp() > anotherMessageEntity.getTimestamp())
            return -1;
        else if (getTimestamp() < anotherMessageEntity.getTimestamp())
            return 1;
        else
            return 0;
    }
}
