/*
 * Refund application reply; RefundId wraps the id string so data maps to an object holding
 * refund_id.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

/**
 * 申请退款的返回，data 带新退款的 refund_id
 */
public class RefundRspModel {
    private int ret;
    private RefundId data;

    public int getRet() {
        return ret;
    }

    public RefundId getData() {
        return data;
    }

    public static class RefundId {
        private String refund_id;

        public String getRefund_id() {
            return refund_id;
        }
    }
}
