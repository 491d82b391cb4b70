/*
 * Plain holder pairing a user's xid with the name, gender and avatar shown on the message page.
 */
package com.tencent.qqxianwu.function.manager.data.message;

/**
 * @Description:  消息页面 头像、姓名
 */
public class XWAvatarNameEntity {
    public String xid;
    public String name;
    public int gender;
    public String avatar;
}
