package com.tencent.qqxianwu.function.manager.data.login;

import java.io.Serializable;

/**
 * The WeChat account's profile; saved to the user profile file after a WeChat login.
 */
public class WechatUserInfoModel implements Serializable {
}
