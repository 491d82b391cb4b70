/*
 * Result interface for order lists; MyPublishManager calls registerReceiver for network failure,
 * empty or unparseable responses.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;

import java.util.ArrayList;

/**
 * 订单详情callback
 */
public interface OrderListCallback {

    void registerReceiver();

    void onLoaded(ArrayList<TradeOrderListDataModel> datalist);

    void onError(int ret);
}
