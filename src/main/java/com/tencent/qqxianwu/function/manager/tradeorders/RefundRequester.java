/*
 * Applies for and cancels refunds on a buy order by POSTing an op to /api/order/buy/{orderId}.
 * Callbacks are passed with each call rather than stored. Each method captures a final refundOnly
 * flag and echoes it back in onSuccess, so the caller knows which kind of request completed.
 * Network errors and unparseable replies call onFailure, ret 0 calls onSuccess and any other ret
 * goes to onRetCode, while an empty reply or a null callback is ignored.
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
import com.tencent.qqxianwu.function.manager.data.refund.RefundReqModel;
import com.tencent.qqxianwu.function.manager.data.refund.RefundRspModel;

import java.util.ArrayList;

public class RefundRequester {

    /**
     * Shared by both requests for building bodies and parsing replies.
     */
    Gson gson;

    public RefundRequester() {
        gson = new Gson();

    }

    /**
     * @param refundMoney 退款金额
     */
    public void applyRefund(String orderId, String reason, String desc, int refundMoney, ArrayList<String> imgs,
                            RefundTypeEnum type, final ApplyRefundCallback callback) {
        // Final so the anonymous JsonCallback can read it when the reply arrives.
        final boolean refundOnly;
        String url = buildUrl(orderId);

        RefundReqModel reqModel = new RefundReqModel();
        // Any type other than REFUND_ONLY, null included, sends APPLY_REFUND_GOODS with refundOnly
        // false.
        if (type == RefundTypeEnum.REFUND_ONLY) {
            reqModel.setOp("APPLY_REFUND");
            refundOnly = true;
        } else {
            reqModel.setOp("APPLY_REFUND_GOODS");
            refundOnly = false;
        }
        reqModel.setReason(reason);
        reqModel.setDesc(desc);
        reqModel.setMoney(refundMoney);
        // Images are set only when the list has at least one entry; a null or empty list leaves
        // the model's image field untouched.
        if (imgs != null && imgs.size() != 0) {
            reqModel.setImage(imgs);
        }

        String body = gson.toJson(reqModel);
        JsonCallback<String> stringJsonCallback = new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (callback == null) {
                    return;
                }

                RefundRspModel data = null;
                try {
                    // Parse exceptions are swallowed and leave data null, which reports onFailure
                    // below.
                    data = gson.fromJson(response, RefundRspModel.class);
                }catch (Exception e){}
                if (data == null) {
                    callback.onFailure();
                    return;
                }
                int ret = data.getRet();
                if (ret == 0) {
                    // A ret 0 reply with no data still counts as success, reported with a null
                    // refund id.
                    if (data.getData() != null) {
                        callback.onSuccess(data.getData().getRefund_id(), refundOnly);
                    }else {
                        callback.onSuccess(null, refundOnly);
                    }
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

    public void cancelRefund(String orderId, final CancelRefundCallback callback, CancelRefundTypeEnum cancelRefundType) {
        // Final for capture by the reply handler; set in every branch below, so it is always
        // assigned before use.
        final boolean refundOnly;

        String url = buildUrl(orderId);

        OrderOperateWithoutPara operatePara = new OrderOperateWithoutPara();
        // CANCEL_REFUND_GOODS sends that op with refundOnly false; CANCEL_REFUND and any other
        // value, null included, fall back to CANCEL_REFUND with refundOnly true.
        if (cancelRefundType == CancelRefundTypeEnum.CANCEL_REFUND) {
            refundOnly = true;
            operatePara.setOp("CANCEL_REFUND");
        }else if (cancelRefundType == CancelRefundTypeEnum.CANCEL_REFUND_GOODS){
            refundOnly = false;
            operatePara.setOp("CANCEL_REFUND_GOODS");
        }else {
            refundOnly = true;
            operatePara.setOp("CANCEL_REFUND");
        }
        String body = gson.toJson(operatePara);

        JsonCallback<String> stringJsonCallback = new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (callback == null) {
                    return;
                }
                OrderOperateRspModel data = null;
                try {
                    // Parse exceptions are swallowed; the null check that follows turns them into
                    // onFailure.
                    data = gson.fromJson(response, OrderOperateRspModel.class);
                }catch (Exception e){}
                if (data == null) {
                    callback.onFailure();
                    return;
                }
                int ret = data.getRet();
                if (ret == 0) {
                    callback.onSuccess(refundOnly);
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


    /**
     * Joins the server base URL, /api/order/buy/ and the raw order id, as the other order
     * requesters do.
     */
    private String buildUrl(String orderId) {
        String baseUrl = ServerUrls.getBaseUrl();
        return baseUrl + "/api/order/buy/" + orderId;
    }



}
