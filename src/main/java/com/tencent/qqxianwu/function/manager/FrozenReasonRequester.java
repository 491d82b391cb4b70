/*
 * Looks up why a goods item was frozen, using a reason table fetched from a static endpoint and
 * cached as the raw JSON reply under the key frozenReason. A request sends the cached table's
 * version when one exists. It falls back to the cached table whenever the reply is empty,
 * unparsable, or has no table. The reply is cached only when its info table is non-empty, so an
 * empty reply never wipes a good cache. Results go to the FrozenReasonCallback given to the
 * constructor.
 */
package com.tencent.qqxianwu.function.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.goods.FrozenReasonModel;
import com.tencent.qqxianwu.function.manager.data.goods.FrozenReasonRsp;

public class FrozenReasonRequester {

    Gson gson = new Gson();

    FrozenReasonCallback listener;

    Context context;

    public FrozenReasonRequester(Context context, FrozenReasonCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestFrozenReason(final String reasonId) {
        // An empty id ends the call without any callback.
        if (TextUtils.isEmpty(reasonId)) {
            return;
        }
        String url;
        String cacheVersion = null;
        FrozenReasonRsp frozenReasonRsp = loadCachedReason();
        if (frozenReasonRsp != null && frozenReasonRsp.getData() != null) {
            cacheVersion = frozenReasonRsp.getData().getVersion();
        }
        // With no cache, or a cache without a version, the full table is requested with no version
        // parameter.
        if (TextUtils.isEmpty(cacheVersion)) {
            url = ServerUrls.getBaseUrl() + "/api/static/goods/frozen_reason/sell";
        } else {
            url = ServerUrls.getBaseUrl()
                    + "/api/static/goods/frozen_reason/sell?version=" + cacheVersion;
        }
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
                        if (TextUtils.isEmpty(response)) {
                            // 返回为空时，使用缓存数据
                            dispatchFrozenReason(reasonId);
                            return;
                        }
                        if (gson == null) {
                            gson = new Gson();
                        }
                        FrozenReasonRsp frozenReasonRsp = null;
                        try {
                            frozenReasonRsp = gson.fromJson(response, FrozenReasonRsp.class);
                        } catch (Exception e) {
                        }
                        if (frozenReasonRsp == null) {
                            // 解析失败时，尝试使用缓存数据
                            dispatchFrozenReason(reasonId);
                            return;
                        }
                        // 使用接口返回的数据缓存
                        if (frozenReasonRsp.getData() != null
                                && frozenReasonRsp.getData().getInfo() != null
                                && frozenReasonRsp.getData().getInfo().size() != 0) {
                            // 仅在info非空时写入，避免缓存被置空
                            CacheManager.getInstance(context).putString("frozenReason", response);
                        }
                        // The cache write above happens before ret is checked, so a reply with a
                        // non-zero ret but a non-empty table still refreshes the cache.
                        if (frozenReasonRsp.getRet() == 0) {
                            if (frozenReasonRsp.getData() != null
                                    && frozenReasonRsp.getData().getInfo() != null) {
                                // When the table has no entry for reasonId, onSuccess receives
                                // null.
                                listener.onSuccess(frozenReasonRsp.getData().getInfo().get(reasonId));
                            } else {
                                // 当返回data为空时，也使用缓存数据
                                dispatchFrozenReason(reasonId);
                            }
                        } else {
                            listener.onServerError(frozenReasonRsp.getRet());
                        }
                    }
                });
    }

    /**
     * Answers from the cached table only. When nothing is cached, or the cache has no table, it
     * returns without calling the listener, so the request ends with no callback at all.
     */
    final void dispatchFrozenReason(String reasonId) {
        if (TextUtils.isEmpty(reasonId)) {
            return;
        }
        FrozenReasonRsp frozenReasonRsp = loadCachedReason();
        if (frozenReasonRsp == null || frozenReasonRsp.getData() == null
                || frozenReasonRsp.getData().getInfo() == null) {
            return;
        }
        FrozenReasonModel model = frozenReasonRsp.getData().getInfo().get(reasonId);
        if (listener != null) {
            listener.onSuccess(model);
        }
    }

    /**
     * Parses the cached reply again on each call; an empty cache and unparsable JSON both give
     * null.
     */
    private FrozenReasonRsp loadCachedReason() {
        String cachedData = CacheManager.getInstance(context).getString("frozenReason");
        FrozenReasonRsp frozenReasonRsp = null;
        if (!TextUtils.isEmpty(cachedData)) {
            if (gson == null) {
                gson = new Gson();
            }
            try {
                frozenReasonRsp = gson.fromJson(cachedData, FrozenReasonRsp.class);
            } catch (Exception e) {
            }
        }
        return frozenReasonRsp;
    }
}
