/*
 * Receives the order id once confirming receipt succeeds; this interface has no failure method.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface FinishDealCallback {
    void onSuccess(String orderId);
}
