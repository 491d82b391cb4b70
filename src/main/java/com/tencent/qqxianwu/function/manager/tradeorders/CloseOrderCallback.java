/*
 * Reports the closing of an order; onSuccess hands back the order id together with the caller's
 * reason.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface CloseOrderCallback {
    void onFailure();
    void onSuccess(String orderId, String reason);
    void onRetCode(int retcode);
}
