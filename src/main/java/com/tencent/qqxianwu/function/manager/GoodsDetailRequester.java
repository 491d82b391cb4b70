/*
 * Fetches one goods detail record by posting to a URL that ends in the given id string. The parsed
 * result goes to a GoodsDetailCallback fixed at construction. An empty body or unparsable JSON
 * gives onFailure. A ret of 0 gives onSuccess with the data field, and any other ret gives
 * onServerError with that code.
 */
package com.tencent.qqxianwu.function.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetailRsp;

public class GoodsDetailRequester {

    Gson gson = new Gson();

    GoodsDetailCallback listener;

    public GoodsDetailRequester(GoodsDetailCallback listener) {
        this.listener = listener;
    }

    public void requestGoodsDetail(String goodsIds) {
        // goodsIds is appended as-is with no encoding, and a null id becomes the literal text null
        // in the path.
        String url = ServerUrls.getBaseUrl() + "/api/goods/detail/" + goodsIds;
        new HttpPostBuilder().url(url).tag("")
                .execute(new JsonCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // A null listener drops the reply; the same null check guards onError.
                        if (listener == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            listener.onFailure();
                            return;
                        }
                        if (gson == null) {
                            gson = new Gson();
                        }
                        XWGoodsDetailRsp data = null;
                        try {
                            data = gson.fromJson(response, XWGoodsDetailRsp.class);
                        } catch (Exception e) {
                        }
                        if (data == null) {
                            listener.onFailure();
                        } else if (data.getRet() == 0) {
                            // The data field is passed on without a null check, so onSuccess can
                            // receive null even when ret is 0.
                            listener.onSuccess(data.getData());
                        } else {
                            listener.onServerError(data.getRet());
                        }
                    }
                });
    }
}
