/*
 * Posts refund decisions for an order, accept or refuse, to the order's path under the base server
 * URL. Each call reports the reply to the listener passed with it. Each method picks an operation
 * code from its enum and serializes a request model with the shared Gson. Both map the reply the
 * same way: ret 0 to onSuccess, another ret to onError with that code. A null or unparseable reply
 * or a transport failure goes to onFailed.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.dispatch.OrderOperateRspModel;
import com.tencent.qqxianwu.function.manager.data.refund.AgreeRefundModel;
import com.tencent.qqxianwu.function.manager.data.refund.RefuseReqModel;

import java.util.ArrayList;

/**
 * 订单退款流程
 *
 */
public class RefundOrderManager {

    /**
     * Shared by both methods for building request bodies and for parsing replies.
     */
    Gson gson = new Gson();
    /**
     * 同意退款
     */
    public void agreeRefund(String orderId, final int type, final AgreeRefundListener listener,
                            AgreeRefundTypeEnum statusEnum) {
        String urlStr = ServerUrls.getBaseUrl() + "/api/order/buy/" + orderId;
        AgreeRefundModel postReq;
        // A null or unrecognised statusEnum falls back to ACCEPT_REFUND; type is passed through
        // unchanged.
        if(statusEnum == AgreeRefundTypeEnum.ACCEPT_REFUND) {
            postReq = new AgreeRefundModel(type, "ACCEPT_REFUND");
        } else if(statusEnum == AgreeRefundTypeEnum.ACCEPT_REFUND_GOODS){
            postReq = new AgreeRefundModel(type, "ACCEPT_REFUND_GOODS");
        }else {
            postReq = new AgreeRefundModel(type, "ACCEPT_REFUND");
        }
        String bodyJson = gson.toJson(postReq);
        HttpPostBuilder builder = new HttpPostBuilder();
        builder.url(urlStr).body(bodyJson).execute(new JsonCallback<String>() {

            @Override
            public void onFailure(Request request, Exception e) {
                if(listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onResponse(String json) {
                // An empty reply or a null listener reports nothing.
                if(!TextUtils.isEmpty(json) && listener != null) {
                    // The try also wraps the listener calls, so an exception thrown from onSuccess
                    // or onError is followed by onFailed.
                    try {
                        OrderOperateRspModel model = gson.fromJson(json, OrderOperateRspModel.class);
                        if(model == null) {
                            listener.onFailed();
                        } else if(model.getRet() == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onError(model.getRet());
                        }
                    } catch(Exception e) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    /**
     * 拒绝退款
     */

    public void refuseRefund(String orderId, String reason,
                             String description,
                             ArrayList<String> images,
                             final RefuseRefundListener listener,
                             RefuseRefundTypeEnum statusEnum) {
        String urlStr = ServerUrls.getBaseUrl() + "/api/order/buy/" + orderId;

        RefuseReqModel postReq = new RefuseReqModel();
        // Any value other than REFUSE_REFUND, null included, sends REFUSE_REFUND_GOODS, whereas
        // agreeRefund falls back to the plain refund code.
        if(statusEnum == RefuseRefundTypeEnum.REFUSE_REFUND) {
            postReq.setOp("REFUSE_REFUND");
        } else {
            postReq.setOp("REFUSE_REFUND_GOODS");
        }

        // reason, description and images are set as given; none are checked for null or empty
        // here.
        postReq.setReason(reason);
        postReq.setDesc(description);
        postReq.setImage(images);
        String bodyJson = gson.toJson(postReq);

        HttpPostBuilder builder = new HttpPostBuilder();
        builder.url(urlStr).body(bodyJson).execute(new JsonCallback<String>() {

            @Override
            public void onFailure(Request request, Exception e) {
                if(listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onResponse(String json) {
                // Same mapping as agreeRefund: nothing is reported for an empty reply or a null
                // listener, and exceptions from parsing or from the listener calls end in
                // onFailed.
                if(!TextUtils.isEmpty(json) && listener != null) {
                    try {
                        OrderOperateRspModel model = gson.fromJson(json, OrderOperateRspModel.class);
                        if(model == null) {
                            listener.onFailed();
                        } else if(model.getRet() == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onError(model.getRet());
                        }
                    } catch(Exception e) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

}
