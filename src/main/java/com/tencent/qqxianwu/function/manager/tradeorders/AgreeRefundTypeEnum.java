/*
 * Kinds of agreement to a refund request, each with an int code: 1 agrees to a money-only refund
 * and 2 agrees to a refund with return of goods.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public enum AgreeRefundTypeEnum {

    /**
     * 同意退款===同意对应的orderID退款
     * 同意退款+退货===同意对应orderID退货
     *
     */
    ACCEPT_REFUND(1), ACCEPT_REFUND_GOODS(2);

    private int type;

    public int getType() {
        return type;
    }

    AgreeRefundTypeEnum(int type) {
        this.type = type;
    }
}
