/*
 * Refund kinds chosen when applying: REFUND_ONLY with code 0 for money only, REFUND_GOODS_MONEY
 * with code 1 for money plus return of goods.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public enum RefundTypeEnum {

    /**
     * 仅仅退款
     */
    REFUND_ONLY(0),

    /**
     * 退款退货
     */
    REFUND_GOODS_MONEY(1);

    private int type;

    RefundTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
