/*
 * Pairs an integer result code with a single order detail, exposed through getters only.
 */
package com.tencent.qqxianwu.function.manager.data.tradein.detail;

public class TradeInOrderDataModelRsp {
    private int ret;
    private TradeOrderDetailDataModel data;

    public TradeOrderDetailDataModel getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }
}
