package com.tencent.qqxianwu.function.im.session;

import com.tencent.TIMManager;
import com.tencent.qqxianwu.MainApplication;

/**
 * Holds the IM SDK for the application and tells whether the chat account is signed in.
 */
public class ImSdkManager {

    /** The IM SDK keeps its state in memory and needs no setup before the sign-in. */
    public void init(MainApplication application) {
    }

    public boolean isConnected() {
        return TIMManager.getInstance().getLoginUser() != null;
    }
}
