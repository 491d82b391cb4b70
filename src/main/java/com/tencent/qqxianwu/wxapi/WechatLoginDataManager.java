/*
 * Holds one process-wide instance storing the WeChat user info and token models. The instance is
 * created when getInstance first loads InstanceHolder, and the JVM's class initialization makes
 * that creation happen once.
 */
package com.tencent.qqxianwu.wxapi;

import com.tencent.qqxianwu.function.manager.data.login.WechatTokenModel;
import com.tencent.qqxianwu.function.manager.data.login.WechatUserInfoModel;

public class WechatLoginDataManager {
    private WechatUserInfoModel userInfo;
    private WechatTokenModel wechatTokenModel;

    /**
     * Package-private, so classes in this package can still build separate instances outside
     * getInstance.
     */
    WechatLoginDataManager() {
    }

    static class InstanceHolder {
        static WechatLoginDataManager instance = new WechatLoginDataManager();
    }

    public static WechatLoginDataManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaces the stored reference; passing null clears it.
     */
    public void registerUserInfo(WechatUserInfoModel wechatUserInfoModel) {
        userInfo = wechatUserInfoModel;
    }

    public WechatUserInfoModel getWechatUserInfo() {
        return userInfo;
    }

    public WechatTokenModel getWechatTokenModel() {
        return wechatTokenModel;
    }

    public void setWechatTokenModel(WechatTokenModel wechatTokenModel) {
        this.wechatTokenModel = wechatTokenModel;
    }
}
