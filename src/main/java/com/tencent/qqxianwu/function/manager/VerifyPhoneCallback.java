/*
 * onResult receives null when VerifyPhoneManager has no reply or cannot parse it.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRsp;

public interface VerifyPhoneCallback {
    void onResult(VerifyPhoneNumberRsp rsp);
}
