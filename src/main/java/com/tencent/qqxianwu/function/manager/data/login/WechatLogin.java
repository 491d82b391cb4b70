package com.tencent.qqxianwu.function.manager.data.login;

import com.tencent.qqxianwu.component.xwenum.LoginType;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseReq;

/**
 * Login with the auth code the WeChat app returned.
 */
public class WechatLogin extends XWBaseReq {
    private String type = LoginType.wx.toString();
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
