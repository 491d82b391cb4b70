/*
 * Outcome listener for order deal operations: success, failure, or a server reply with a nonzero
 * ret code.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface DealCallback {
    void onSuccess();
    void onFailure();

    /**
     * 请求成功但返回码非0
     */
    void onRetCode(int retcode);
}
