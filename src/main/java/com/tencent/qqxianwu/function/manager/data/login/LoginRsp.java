/*
 * Login response that adds the logged-in user's info as a read-only data payload on top of the
 * base response fields.
 */
package com.tencent.qqxianwu.function.manager.data.login;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

/**
 * @Description:  登录接口返回消息
 */
public class LoginRsp extends XWBaseRsp {
    private LoginUserInfo data;

    public LoginUserInfo getData() {
        return data;
    }
}
