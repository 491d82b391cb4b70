/*
 * Fetches an order's detail by POSTing an empty body to the order's path under the base server
 * URL, queued through HttpPostBuilder's enqueue. The reply is parsed as TradeInOrderDataModelRsp.
 * Only ret 0 passes its data to getOrderStatusSucceed. A nonzero ret, a null or unparseable reply,
 * or a transport failure all give getOrderStatusFailed.
 */
package com.tencent.qqxianwu.function.manager.tradeorders.status;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeInOrderDataModelRsp;

public class OrderStatusFetcher {

    /**
     * The listener is replaced on every fetch; each request reports to the listener passed with
     * it.
     */
    OrderStatusListener listener;

    public OrderStatusFetcher() {
    }

    public void fetchOrderStatus(String orderID, final OrderStatusListener orderStatusListener) {
        listener = orderStatusListener;
        String urlStr = ServerUrls.getBaseUrl() + "/api/order/buy/" + orderID;

        HttpPostBuilder builder = new HttpPostBuilder();
        builder.url(urlStr).body("").enqueue(new JsonCallback<String>() {

            // Captured per request and shadowing the outer field, so a later fetch that reassigns
            // that field cannot redirect this reply.
            private final OrderStatusListener listener = orderStatusListener;

            @Override
            public void onFailure(Request request, Exception e) {
                if(listener != null) {
                    listener.getOrderStatusFailed();
                }
            }

            @Override
            public void onResponse(String json) {
                // An empty reply returns without any listener call.
                if(TextUtils.isEmpty(json) || listener == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    TradeInOrderDataModelRsp rsp = null;
                    try {
                        rsp = gson.fromJson(json, TradeInOrderDataModelRsp.class);
                    } catch(Exception e) {
                        // 解析失败
                    }

                    if(rsp == null) {
                        listener.getOrderStatusFailed();
                    } else if(rsp.getRet() == 0) {
                        listener.getOrderStatusSucceed(rsp.getData());
                    } else {
                        // The nonzero code is not passed on to the listener.
                        listener.getOrderStatusFailed();
                    }
                } catch(Exception e) {
                    // The outer catch also covers exceptions thrown from getOrderStatusSucceed,
                    // which then lead to getOrderStatusFailed.
                    listener.getOrderStatusFailed();
                }
            }
        });
    }
}
