/*
 * Reports cancel-refund results; onSuccess says whether the cancelled request was money-only.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface CancelRefundCallback {
    void onFailure();
    void onSuccess(boolean refundOnly);
    void onRetCode(int retcode);
}
