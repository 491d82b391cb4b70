/*
 * Public-field holder for a user's xid, name and avatar strings.
 */
package com.tencent.qqxianwu.function.manager.data.user;

// 业务类：记录用户的基本信息
public class XWUserInfoBasic {
    public String xid;
    public String name;
    public String avatar;
}
