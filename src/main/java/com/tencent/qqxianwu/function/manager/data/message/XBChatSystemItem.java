/*
 * Plain holder for one system message on the message page. It keeps separate int fields type and
 * msgType, and has no behaviour.
 */
package com.tencent.qqxianwu.function.manager.data.message;

/**
 * @Description:  消息页面 系统消息
 */
public class XBChatSystemItem {
    public String title;
    public String content;
    public String link;
    public String image;
    public long time;
    public int type;
    public int msgType;
}
