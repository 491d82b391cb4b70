/*
 * Closes a buy order by POSTing a CLOSE_ORDER operation to /api/order/buy/{orderId} and reports
 * through the CloseOrderCallback given at construction. The request body carries only the op; the
 * reason is captured by the reply handler and handed back to onSuccess with the order id. Network
 * errors and unparseable replies call onFailure, ret 0 calls onSuccess and other codes call
 * onRetCode. An empty reply or a null callback yields no call.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.dispatch.OrderOperateRspModel;
import com.tencent.qqxianwu.function.manager.data.order.OrderOperateWithoutPara;

public class OrderCloser {

    CloseOrderCallback callback;

    public OrderCloser(CloseOrderCallback callback) {
        this.callback = callback;
    }

    /**
     * orderId and reason are final so the anonymous JsonCallback can capture them for onSuccess.
     */
    public void closeOrder(final String orderId, final String reason) {
        String baseUrl = ServerUrls.getBaseUrl();
        String url = baseUrl + "/api/order/buy/" + orderId;
        OrderOperateWithoutPara operatePara = new OrderOperateWithoutPara("CLOSE_ORDER");
        String body = new Gson().toJson(operatePara);

        JsonCallback<String> stringJsonCallback = new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(String response) {
                // Empty reply: return without notifying the callback.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                OrderOperateRspModel data = null;
                try {
                    // Malformed JSON is swallowed here and turns into onFailure through the null
                    // check below.
                    data = gson.fromJson(response, OrderOperateRspModel.class);
                }catch (Exception e){}
                if (data == null) {
                    callback.onFailure();
                    return;
                }
                int ret = data.getRet();
                if (ret == 0) {
                    // 把reason透传给回调
                    callback.onSuccess(orderId, reason);
                }else {
                    callback.onRetCode(ret);
                }
            }
        };

        new HttpPostBuilder().
                url(url).
                body(body).
                enqueue(stringJsonCallback);
    }
}
