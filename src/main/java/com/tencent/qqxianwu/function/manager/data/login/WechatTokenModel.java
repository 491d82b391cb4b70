package com.tencent.qqxianwu.function.manager.data.login;

import java.io.Serializable;

/**
 * The WeChat login token, held by WechatLoginDataManager.
 */
public class WechatTokenModel implements Serializable {
}
