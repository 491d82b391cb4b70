/*
 * Maps each order state to an int status code: 0 for unpaid, then values from 2030 to 2501 for
 * paid, shipped, refund, refused, closed, frozen, rated and arbitration states.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public enum OrderStatusEnum {

    /**
     * 买家未付款
     */
    PAY_NOT_FINISH(0),

    /**
     * 买家已付款，待发货
     */
    PAY_FINISHED(2030),

    /**
     * 买家申请退款--->已付款、未发货
     */
    REFUND_BEFORE_SEND(2031),

    /**
     * 买家已付款，卖家已发货
     */
    GOODS_HAS_SENT(2050),

    /**
     * 买家申请退款--->已发货、未收货
     */
    REFUND_AFTER_SEND(2051),

    /**
     * 卖家拒绝退款
     */
    REFUND_REFUSED(2052),

    /**
     * 买家申请退款+退货
     */
    REFUND_GOODS(2053),


    /**
     * 卖家拒绝退款+退货
     */
    REFUND_GOODS_REFUSED(2054),


    /**
     * 交易完成，买家没有进行评价
     */
    FINISHED(2100),

    /**
     * 买家未付款，关闭订单
     */
    CLOSED_BEFORE_PAID(2150),


    /**
     * 买家已付款，关闭订单
     */
    CLOSED_AFTER_PAID(2200),

    /**
     * 交易冻结
     */
    FROZEN(2300),

    /**
     * 交易被系统禁评
     */
    ESTIMATED_FORBIDDEN(2399),

    /**
     * 交易完成，买家已经进行了评价
     */
    ESTIMATED(2400),
    
    /**
     * 申请退款后申请仲裁
     */
    REFUND_ARBITRATION(2500),
    
    
    /**
     * 申请退货后申请仲裁
     */
    REFUND_GOODS_ARBITRATION(2501);

    /**
     * Codes are not contiguous (2031 is followed by 2050), so compare getStatus values and never
     * rely on ordinal to find a state.
     */
    private int status;

    OrderStatusEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
