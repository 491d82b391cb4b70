/*
 * Response holder that pairs an int ret code with an XWUserInfoModel payload, readable only
 * through getters.
 */
package com.tencent.qqxianwu.function.manager.data.user;

public class SingleUserInfoRspModel {
    private XWUserInfoModel data;
    private int ret;

    public XWUserInfoModel getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }
}
