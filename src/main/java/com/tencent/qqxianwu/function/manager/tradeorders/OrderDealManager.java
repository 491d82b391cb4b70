/*
 * Handles shipping and receipt confirmation for a buy order by POSTing SEND_GOODS or FINISH_DEAL
 * operations to /api/order/buy/{orderId}. Both requests send network errors and replies through
 * the shared onFailure and onResponse methods, which parse the reply and notify the DealCallback
 * held since construction. finishDeal also parses the reply a second time and calls its own
 * FinishDealCallback with the order id when ret is 0. One Gson instance is reused for request
 * bodies and reply parsing.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.dispatch.OrderOperateRspModel;
import com.tencent.qqxianwu.function.manager.data.dispatch.PostModel;
import com.tencent.qqxianwu.function.manager.data.order.OrderOperateWithoutPara;

/*
 * buyer和seller之间交易数据交互的管理类
 */
public class OrderDealManager {
    /**
     * Created once in the constructor and shared by both requests and all reply handlers.
     */
    Gson gson;
    private DealCallback callback;

    public OrderDealManager(DealCallback callback) {
        this.callback = callback;
        this.gson = new Gson();
    }
    /**
     * Joins the server base URL, /api/order/buy/ and the raw order id; for order id 42 the path
     * ends in /api/order/buy/42.
     */
    private String buildUrl(String orderId) {
        String baseUrl = ServerUrls.getBaseUrl();
        return baseUrl + "/api/order/buy/" + orderId;
    }

    /**
     * 发货
     */
    public void sendGoods(String orderId, String company, String track) {
        // company and track go into a PostModel with the op; the reply reaches only the
        // DealCallback, through the shared handler.
        String op = "SEND_GOODS";
        PostModel postModel = new PostModel(op, company, track);
        String body = gson.toJson(postModel);

        String url = buildUrl(orderId);

        new HttpPostBuilder().
                url(url).
                body(body).
                enqueue(new JsonCallback<String>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        OrderDealManager.this.onFailure();
                    }

                    @Override
                    public void onResponse(String response) {
                        OrderDealManager.this.onResponse(response);
                    }
                });
    }

    /**
     * 确认收货
     */
    public void finishDeal(final String orderId, final FinishDealCallback callback) {
        // The callback parameter shadows the DealCallback field, so inside this method and its
        // anonymous class callback means the FinishDealCallback; the field is reached only through
        // OrderDealManager.this.onResponse and onFailure.
        OrderOperateWithoutPara operatePara = new OrderOperateWithoutPara("FINISH_DEAL");
        String body = gson.toJson(operatePara);

        String url = buildUrl(orderId);

        new HttpPostBuilder().
                url(url).
                body(body).
                enqueue(new JsonCallback<String>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        OrderDealManager.this.onFailure();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Runs the shared handler first, so DealCallback is notified before
                        // FinishDealCallback; on ret 0 both onSuccess methods fire, and on a
                        // nonzero ret only DealCallback.onRetCode runs.
                        OrderDealManager.this.onResponse(response);
                        if (response == null) {
                            return;
                        }
                        OrderOperateRspModel data = null;
                        try {
                            // Parses the reply again, apart from the shared handler; a failure
                            // here just returns because onResponse has already reported it.
                            data = gson.fromJson(response, OrderOperateRspModel.class);
                        }catch (Exception e){}
                        if (data == null) {
                            return;
                        }
                        if (callback == null) {
                            return;
                        }
                        int ret = data.getRet();
                        if (ret == 0) {
                            callback.onSuccess(orderId);
                        }
                    }
                });
    }


    /**
     * Unlike the other requesters, a null reply counts as failure here; an empty string also ends
     * in onFailure, because Gson returns null for empty input.
     */
    final void onResponse(String response) {
        if (response == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        OrderOperateRspModel data = null;
        // Parse exceptions are swallowed and treated as a null result, so malformed JSON also
        // reaches onFailure.
        try {
            data = gson.fromJson(response, OrderOperateRspModel.class);
        }catch (Exception e){}
        if (data == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // ret 0 maps to onSuccess and any other value to onRetCode with the raw code; a null
        // callback skips both.
        if (callback != null) {
            int ret = data.getRet();
            if (ret == 0) {
                callback.onSuccess();
            }else {
                callback.onRetCode(ret);
            }
        }
    }

    /**
     * Network-error path shared by both requests; a null DealCallback makes it do nothing.
     */
    final void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
