package com.tencent.qqxianwu.function.im.session;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.im.callback.LoginCallback;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.im.sig.SigCallback;
import com.tencent.qqxianwu.function.im.sig.SigManager;
import com.tencent.qqxianwu.function.im.user.UserInfoManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;

/**
 * Signs the logged-in user into the chat: fetches the chat signature (SigManager, /api/im/sig),
 * then signs in to the IM SDK with the user's xid. ImManager is marked active while a sign-in
 * runs and paused (ready) once it succeeded. The callback set last hears the result.
 */
public class LoginManager implements SigCallback, TIMCallBack {

    private final MainApplication application;
    private LoginCallback callback;
    private SigManager sigManager;
    private LoginUserInfo user;

    public LoginManager(MainApplication application) {
        this.application = application;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /** Without a logged-in user with an xid the sign-in fails at once. */
    public void login() {
        user = (LoginUserInfo) CacheManager.getInstance(application).getObject("kUserInfo");
        if (user == null || user.getXid() == null || user.getXid().length() == 0) {
            onError(-1, "not logged in");
            return;
        }
        ImManager.getInstance().setActive(true);
        if (sigManager == null) {
            sigManager = new SigManager(application, this);
        }
        sigManager.requestSig();
    }

    @Override
    public void onSigReceived(String sig) {
        TIMManager.getInstance().login(user.getXid(), sig, this);
    }

    @Override
    public void onSigError() {
        onError(-1, "no chat signature");
    }

    @Override
    public void onSuccess() {
        ImManager manager = ImManager.getInstance();
        manager.setActive(false);
        manager.setPaused(true);
        manager.setUserId(user.getXid());
        manager.setUserName(user.getName());
        UserInfoManager.getInstance().loadBlackList();
        if (callback != null) {
            callback.onLogin();
            callback.onLoginSuccess();
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int code, String desc) {
        ImManager.getInstance().setActive(false);
        if (callback != null) {
            callback.onLogout();
            callback.onLoginFailed();
            callback.onFailure();
        }
    }
}
