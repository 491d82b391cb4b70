/*
 * Receives the result of an order reminder: success, a server error code, or failure.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface OrderRemindListener {

    void onError(int errorCode);

    void onSuccess();

    void onFailed();
}
