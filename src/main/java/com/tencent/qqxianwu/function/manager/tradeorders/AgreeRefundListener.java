/*
 * Receives the result of an accept-refund request: success, a server error code, or failure.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

/**
 * 同意退款
 */
public interface AgreeRefundListener {
    void onError(int error);

    void onSuccess();

    void onFailed();
}
