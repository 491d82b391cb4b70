/*
 * Choices for cancelling a refund request, each with an int code: 1 cancels a money-only refund
 * and 2 cancels a refund with goods return.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public enum CancelRefundTypeEnum {

    /**
     * 撤销申请退款===取消对应orderID退款
     * 撤销申请退货===取消对应orderID退货
     *
     */
    CANCEL_REFUND(1), CANCEL_REFUND_GOODS(2);

    private int type;

    public int getType() {
        return type;
    }

    CancelRefundTypeEnum(int type) {
        this.type = type;
    }
}
