/*
 * Plain holder for one system message, filled and read through getters and setters that do no
 * checks, so any field may be null or zero.
 */
package com.tencent.qqxianwu.function.manager.data.message;

import com.tencent.qqxianwu.business.message.type.XWSystemMessageType;

/**
 * @Description: 系统消息列表的一条消息
 */
public class XWSystemMessageEntity {
    private String title;
    private String subInfo;
    private String picUrl;
    private String contentUrl;
    /**
     * Stored as a long; its unit is whatever the caller sets, since this class does no conversion.
     */
    private long timestamp;
    /**
     * The raw msgType code and the enum type are kept separately, and nothing here keeps the two
     * in step, so a caller must set both.
     */
    private int msgType;
    private XWSystemMessageType type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public XWSystemMessageType getType() {
        return type;
    }

    public void setType(XWSystemMessageType type) {
        this.type = type;
    }
}
