/*
 * Receives a fetched order's detail data on success, or a bare failure signal otherwise.
 */
package com.tencent.qqxianwu.function.manager.tradeorders.status;

import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;

public interface OrderStatusListener {

    void getOrderStatusSucceed(TradeOrderDetailDataModel data);

    void getOrderStatusFailed();
}
