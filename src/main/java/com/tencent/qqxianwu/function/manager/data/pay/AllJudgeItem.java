/*
 * Public-field record of one judgement entry: timestamp, name, avatar, content and xid.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

public class AllJudgeItem {
    public long timestamp;
    public String name;
    public String avatar;
    public String content;
    public String xid;
}
