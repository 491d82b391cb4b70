/*
 * Handles sign-in. Both login methods wrap a credential in a request object, post it to the login
 * endpoint through the inherited doRequest, and return the LoginRsp it yields. isLoggedIn counts a
 * user as signed in only when a stored login-state flag is true and a user-info object is cached.
 * When that test fails, the checkLogin overloads open LoginChoiceActivity for a result.
 */
package com.tencent.qqxianwu.function.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginRsp;
import com.tencent.qqxianwu.function.manager.data.login.QQLoginReq;
import com.tencent.qqxianwu.function.manager.data.login.WechatLogin;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseReq;
import com.tencent.qqxianwu.function.net.NetRequestHelper;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;

/**
 * Login management.
 */
public class LoginManager extends NetRequestHelper {

    public LoginRsp loginQq(String uin, String a2) {
        QQLoginReq qqLoginReq = new QQLoginReq();
        qqLoginReq.setA2(a2);
        qqLoginReq.setUin(uin);
        return postLogin(qqLoginReq);
    }

    public LoginRsp loginWechat(String code) {
        WechatLogin wechatLogin = new WechatLogin();
        wechatLogin.setCode(code);
        return postLogin(wechatLogin);
    }

    private LoginRsp postLogin(XWBaseReq req) {
        // The cast relies on doRequest returning an instance of the class passed to it.
        return (LoginRsp) doRequest(req, LoginRsp.class, ServerUrls.getBaseUrl() + "/access/login");
    }

    public boolean isLoggedIn(Context context) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        // Defaults to false when the flag was never stored.
        boolean hasLoggedIn = preferenceStore.getBoolean2(LoginConstants.loginState, false);
        // Both conditions must hold; a cached user with the flag cleared, or the flag set with no
        // cached user, counts as logged out.
        return CacheManager.getInstance(context).getObject("kUserInfo") != null && hasLoggedIn;
    }

    public void checkLogin(final Activity activity) throws Exception {
        if (!isLoggedIn(activity)) {
            if (activity instanceof Activity) {
                Intent intent = new Intent();
                intent.setClass(activity, LoginChoiceActivity.class);
                // Request code 257 is what onActivityResult receives for this login screen, so the
                // result handler must check for it.
                activity.startActivityForResult(intent, 257);
            } else {
                throw new Exception("parameter is not an activity");
            }
        }
    }

    // 当在Fragment当中时，使用此方法
    public void checkLogin(final Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (!isLoggedIn(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginChoiceActivity.class);
            // Started from the fragment so that the fragment's own onActivityResult receives code
            // 257.
            fragment.startActivityForResult(intent, 257);
        }
    }
}
