package com.tencent.qqxianwu.function.manager.data.refund;

/**
 * 退款所属的订单
 */
public class RefundOrderModel {
}
