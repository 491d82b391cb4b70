/*
 * Request body for logging in with a QQ account, carrying uin, A2 and a login type.
 */
package com.tencent.qqxianwu.function.manager.data.login;

import com.tencent.qqxianwu.component.xwenum.LoginType;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseReq;

/**
 * @Description: qq互联账号登录
 */
public class QQLoginReq extends XWBaseReq {
    /**
     * Defaults to the name of LoginType.qq, so callers only set it to send a different type.
     */
    private String type = LoginType.qq.toString();


    public QQLoginReq() {

    }

    /**
     * Builds a ready request from uin and A2 and keeps the default type.
     */
    public QQLoginReq(String uin, String a2) {
        this.uin = uin;
        A2 = a2;
    }

    private String uin;
    private String A2;

    public void setA2(String a2) {
        A2 = a2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
