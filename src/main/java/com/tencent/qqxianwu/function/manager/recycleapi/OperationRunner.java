package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.VerifyPhoneCallback;
import com.tencent.qqxianwu.function.manager.VerifyPhoneManager;
import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRet;
import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRsp;

/**
 * runWithCallback checks the code for the phone with the server and calls onComplete only when the
 * server accepts it; handleMessage asks the server to send a code to the phone.
 */
public class OperationRunner {

    private final VerifyPhoneManager verifyManager = new VerifyPhoneManager();

    public void runWithCallback(String async, String op, final CompletionCallback
            completionCallback) {
        verifyManager.checkVerifyCode(op, async, new VerifyPhoneCallback() {
            @Override
            public void onResult(VerifyPhoneNumberRsp rsp) {
                if (completionCallback != null && rsp != null && (rsp.getRet() == VerifyPhoneNumberRet.VERIFY_PASS || rsp.getRet() == VerifyPhoneNumberRet.HAS_VERIFIED)) {
                    completionCallback.onComplete();
                }
            }
        });
    }

    public void handleMessage(String msg) {
        verifyManager.sendVerifyCode(msg, new VerifyPhoneCallback() {
            @Override
            public void onResult(VerifyPhoneNumberRsp rsp) {
            }
        });
    }

}
