/*
 * Reports an arbitration request as a network failure, success, or a nonzero server ret code.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface ArbitrationCallback {
    void onFailure();
    void onSuccess();
    void onRetCode(int retcode);
}
