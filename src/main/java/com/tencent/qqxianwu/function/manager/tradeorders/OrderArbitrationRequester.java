/*
 * Requests arbitration for a buy order by POSTing an APPLY_ARBITRATION operation to
 * /api/order/buy/{orderID} and maps the JSON reply onto an ArbitrationCallback. Every request from
 * one instance reports to the callback given at construction. Network errors and unparseable
 * replies go to onFailure, ret 0 goes to onSuccess and any other ret goes to onRetCode. An empty
 * reply or a null callback produces no call at all.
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

/*
 * 申请介入（仲裁）
 */
public class OrderArbitrationRequester {

    /**
     * Package-visible and not final, so it can be replaced after construction; it is read only
     * when a reply or error arrives.
     */
    ArbitrationCallback callback;

    public OrderArbitrationRequester(ArbitrationCallback callback) {
        this.callback = callback;
    }

    public void applyArbitration(String orderID) {
        postOperation(orderID, "APPLY_ARBITRATION");
    }

    /**
     * The order id is appended to the URL as given, and the body holds only the op field.
     */
    private void postOperation(String orderID, String opType) {
        String baseUrl = ServerUrls.getBaseUrl();
        String url = baseUrl + "/api/order/buy/" + orderID;
        OrderOperateWithoutPara operatePara = new OrderOperateWithoutPara(opType);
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
                // An empty or null reply returns silently, so the caller hears nothing in that
                // case.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                OrderOperateRspModel data = null;
                // Parse exceptions are swallowed and leave data null, which the next check reports
                // as onFailure.
                try {
                    data = gson.fromJson(response, OrderOperateRspModel.class);
                }catch (Exception e){}
                if (data == null) {
                    callback.onFailure();
                    return;
                }
                int ret = data.getRet();
                if (ret == 0) {
                    callback.onSuccess();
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
