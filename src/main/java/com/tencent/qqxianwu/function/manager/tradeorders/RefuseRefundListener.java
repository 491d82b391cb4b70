/*
 * Receives the result of a refuse-refund request: success, a server error code, or failure.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

/**
 * 拒绝退款
 */
public interface RefuseRefundListener {

    void onError(int error);

    void onSuccess();

    void onFailed();
}
