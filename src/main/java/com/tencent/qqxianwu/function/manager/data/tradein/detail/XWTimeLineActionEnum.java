package com.tencent.qqxianwu.function.manager.data.tradein.detail;

/**
 * Timeline actions carry explicit values, not their ordinals. Values 22 and 24 to 30 are unused,
 * so from FINISH_ARBITRATION on the ordinal lags the value. For example, FINISH_ARBITRATION has
 * ordinal 22 and value 23, and SYS_CLOSE_ORDER has ordinal 23 and value 31. Compare with
 * getActionValue(), never with ordinal().
 */
public enum XWTimeLineActionEnum {
        CREATE_ORDER(0), //创建订单
        PAID_FOR_ORDER(1), //支付订单
        CHANGE_PRICE(2), //修改订单价格
        CLOSE_ORDER(3), //关闭订单
        FINISH_DEAL(4), //完成交易
        FREEZE_ORDER(5), //冻结订单
        APPLY_REFUND(6), //申请退款
        CANCEL_REFUND(7), //取消退款
        ACCEPT_REFUND(8), //接受退款
        REFUSE_REFUND(9), //拒绝退款

        SEND_GOODS(10), //发货
        ACCEPT_REFUND_CLOSE(11), //接受退款 关闭
        ACCEPT_REFUND_FINISHED(12), //接受退款 完成

        APPLY_REFUND_GOODS(13), //申请退货退款
        CANCEL_REFUND_GOODS(14), //取消退货退款
        ACCEPT_REFUND_GOODS(15), //同意退货退款
        REFUSE_REFUND_GOODS(16), //拒绝退货退款
        BUYER_APPLY_ARBITRATION(17), //买家申请介入
        SELLER_APPLY_ARBITRATION(18), //卖家申请介入
        REFUSE_REFUND_FOR_SEND_GOODS(19), //拒绝退款 发货

        BUYER_CANCEL_ARBITRATION(20), //买家取消仲裁
        SELLER_ACCEPT_ARBITRATION(21), //卖家同意仲裁
        FINISH_ARBITRATION(23), //结束仲裁

        /**
         * System-triggered actions start at value 31.
         */
        SYS_CLOSE_ORDER(31), //系统操作 关闭订单
        SYS_FINISH_DEAL(32), //系统操作 完成交易
        SYS_ACCEPT_REFUND(33), //系统操作 接受退款
        SYS_ACCEPT_REFUND_GOODS(34), //系统操作 同意退货退款
        SYS_CANCEL_REFUND(35), //系统操作 取消退款
        SYS_CANCEL_REFUND_GOODS(36); //系统操作 取消退货退款


    private int actionValue;
    XWTimeLineActionEnum(int value){
        this.actionValue = value;
    }

    public int getActionValue() {
        return actionValue;
    }
}
