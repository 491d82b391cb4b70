/*
 * Sends order reminder operations to the server and reports each result to the one listener given
 * at construction. Both public methods pass a fixed operation code to postOrderOperate. It POSTs a
 * Gson-built body to the order's path under the base server URL. The reply is read as an
 * OrderOperateRspModel: ret 0 goes to onSuccess and any other ret goes to onError with that code.
 * An unparseable reply or a transport failure goes to onFailed.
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

public class OrderRemindManager {

    /**
     * May be null; each callback checks it before reporting.
     */
    OrderRemindListener listener;

    public OrderRemindManager(OrderRemindListener listener) {
        this.listener = listener;
    }

    /**
     * 提醒发货
     */
    public void remindSendGoods(String orderId) {
        postOrderOperate(orderId, "REMIND_SEND_GOODS");
    }

    /**
     * 提醒确认收货
     */
    public void remindFinishDeal(String orderId) {
        postOrderOperate(orderId, "REMIND_FINISH_DEAL");
    }

    private void postOrderOperate(String id, String operate) {
        String urlStr = ServerUrls.getBaseUrl() + "/api/order/buy/" + id;
        new HttpPostBuilder().url(urlStr).body(buildOperateBody(operate)).execute(new
                JsonCallback<String>() {

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if(listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onResponse(String json) {
                        // An empty reply ends here with no listener call, so the caller hears
                        // nothing in that case.
                        if(TextUtils.isEmpty(json) || listener == null) {
                            return;
                        }

                        Gson gson = new Gson();

                        // model stays null if Gson throws, so a malformed reply and a reply that
                        // parses to null both reach onFailed.
                        OrderOperateRspModel model = null;
                        try {
                            model = gson.fromJson(json, OrderOperateRspModel.class);
                        } catch(Exception e) {
                            // nothing to doing
                        }

                        if(model == null) {
                            listener.onFailed();
                        } else if(model.getRet() == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onError(model.getRet());
                        }

                    }
                });
    }

    /**
     * The body holds only the operation code, wrapped in OrderOperateWithoutPara.
     */
    private String buildOperateBody(String operate) {
        OrderOperateWithoutPara para = new OrderOperateWithoutPara(operate);
        Gson gson = new Gson();
        return gson.toJson(para);
    }
}
