/*
 * Receives the outcome of a refund application: a network failure, success with the refund id and
 * the refund kind, or a nonzero server ret code.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface ApplyRefundCallback {
    void onFailure();
    void onSuccess(String refundId, boolean refundOnly);
    void onRetCode(int retcode);
}
