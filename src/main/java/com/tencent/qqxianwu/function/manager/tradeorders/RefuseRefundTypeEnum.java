/*
 * Kinds of refund refusal, each with an int code: 1 refuses a money-only refund and 2 refuses a
 * refund with goods return.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public enum RefuseRefundTypeEnum {

    /**
     * 拒绝退款===拒绝对应的orderID退款
     */
    REFUSE_REFUND(1), REFUSE_REFUND_GOODS(2);

    private int type;

    public int getType() {
        return type;
    }

    RefuseRefundTypeEnum(int type) {
        this.type = type;
    }
}
