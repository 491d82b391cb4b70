/*
 * Refund detail reply: the ret result code and the RefundDataModel payload.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

/**
 * 获取退款详情的返回
 */
public class RefundRspData {
    private int ret;
    private RefundDataModel data;

    public int getRet() {
        return ret;
    }

    public RefundDataModel getData() {
        return data;
    }
}
