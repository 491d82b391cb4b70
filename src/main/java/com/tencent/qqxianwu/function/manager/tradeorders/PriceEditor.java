/*
 * Changes an order's price and postage by POSTing a CHANGE_PRICE operation with both amounts in
 * cents to /api/order/buy/{orderId}. The reply is parsed into an OrderOperateRspModel and reported
 * through the PriceEditCallback given at construction. A nonzero ret code is folded into
 * onFailure, so callers cannot tell which code the server returned.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.dispatch.OrderOperateRspModel;
import com.tencent.qqxianwu.function.manager.data.order.EditPriceModel;

/**
 * 改价逻辑
 */
public class PriceEditor {

    PriceEditCallback callback;

    public PriceEditor(PriceEditCallback callback) {
        this.callback = callback;
    }

    /**
     * Amounts are integer cents: a price of 12.50 with 6.00 postage is passed as 1250 and 600.
     */
    public void changePrice(final String orderId, int priceInCent, int postageInCent) {
        String baseUrl = ServerUrls.getBaseUrl();
        String url = baseUrl + "/api/order/buy/" + orderId;
        EditPriceModel editPriceModel = new EditPriceModel();
        editPriceModel.setOp("CHANGE_PRICE");
        editPriceModel.setPrice(priceInCent);
        editPriceModel.setPostage(postageInCent);
        String body = new Gson().toJson(editPriceModel);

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
                    // Parse exceptions are swallowed; the resulting null data is then reported as
                    // failure.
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
                    callback.onFailure();
                }
            }
        };

        new HttpPostBuilder().
                url(url).
                body(body).
                enqueue(stringJsonCallback);
    }

}
