/*
 * Plain holder for one comment entry on the message page, with public fields read and written
 * directly.
 */
package com.tencent.qqxianwu.function.manager.data.message;

/**
 * @Description:  消息页面 评论
 */
public class XBChatCommentItem {
    public String content;
    public String image;
    public String name;
    public long time;
    public String gid;
}
