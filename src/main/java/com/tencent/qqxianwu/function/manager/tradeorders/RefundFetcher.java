/*
 * Loads a refund's details by refund id from /api/order/refund/{refundId} with an empty POST body
 * and passes the parsed data to RefundDataListener.onLoaded. Network errors, parse exceptions,
 * null parse results and nonzero ret codes all call onFailed. An empty reply or a null listener
 * produces no call.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.refund.RefundRspData;

/**
 * 根据refund_id向后台获取退款信息
 */
public class RefundFetcher {

    /**
     * One Gson per fetcher, reused to parse every reply.
     */
    Gson gson;
    RefundDataListener callback;

    public RefundFetcher(RefundDataListener callback) {
        this.callback = callback;
        this.gson = new Gson();
    }

    public void fetchRefund(String refundId) {

        String baseUrl = ServerUrls.getBaseUrl();
        final String url = baseUrl + "/api/order/refund/" + refundId;

        JsonCallback<String> stringJsonCallback = new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (callback != null) {
                    callback.onFailed();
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
                RefundRspData data = null;
                try {
                    data = gson.fromJson(response, RefundRspData.class);
                }catch (Exception e){
                    callback.onFailed();
                    return;
                }
                if (data == null) {
                    callback.onFailed();
                    return;
                }
                // Only ret 0 passes the payload on, and it may itself be null; every other code
                // becomes onFailed with no code given.
                if (data.getRet() == 0) {
                    callback.onLoaded(data.getData());
                }else {
                    callback.onFailed();
                }
            }
        };

        // Calls execute rather than the enqueue used by the other requests here, so when the reply
        // is delivered follows HttpPostBuilder.execute.
        new HttpPostBuilder().
                url(url).
                body("").
                execute(stringJsonCallback);
    }
}
