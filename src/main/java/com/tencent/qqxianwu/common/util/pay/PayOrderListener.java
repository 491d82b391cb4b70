/*
 * Receives placeOrder's result: the new order id, or a failed request.
 */
package com.tencent.qqxianwu.common.util.pay;

public interface PayOrderListener
{
    public void onSuccess(String orderId);
    public void onFailure();
}
