/*
 * Fetches the current user's sell orders and goods pages, sends a DELETE for a goods item, and
 * sets a goods item's shelf state against the app server. Each method builds a URL from
 * ServerUrls.getBaseUrl(), sends it through HttpPostBuilder and, in its JsonCallback, parses the
 * body with a Gson instance created on first use and shared by all four methods. List results go
 * to listeners set beforehand through the setters, while the two per-item operations take their
 * own callback. Apart from updateShelfStatus ignoring an empty body, each response is mapped the
 * same way: network failure, empty body or unparseable JSON to the failure callback, ret 0 to
 * success, any other ret to the error callback.
 */
package com.tencent.qqxianwu.function.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.business.profile.mypublish.type.ShelfType;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.mypublish.MyGoodsOperation;
import com.tencent.qqxianwu.function.manager.data.mypublish.MyPublishGoodsRsp;
import com.tencent.qqxianwu.function.manager.data.mypublish.MyPublishOrdersRsp;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

/**
 * 我发布的界面manger
 */
public class MyPublishManager {

    /**
     * Receives loadSellOrders results; it is read when the response arrives, so a listener set or
     * cleared after the request was sent is the one that gets called.
     */
    OrderListCallback orderListener;
    MyGoodsListCallback goodsListener;
    /**
     * Created lazily by whichever request first needs it, then reused by all later requests of
     * this manager.
     */
    Gson gson;

    public MyPublishManager() {
    }

    public void setOrderListener(OrderListCallback orderListener) {
        this.orderListener = orderListener;
    }

    public void setGoodsListener(MyGoodsListCallback goodsListener) {
        this.goodsListener = goodsListener;
    }

    /**
     * load出售的订单
     */
    public void loadSellOrders(int type, int page) {
        // Page size is fixed at 10; for example type 1 and page 2 give
        // .../api/order/sell?per=10&type=1&page=2.
        String url = ServerUrls.getBaseUrl() + "/api/order/sell?per=" + 10
                + "&type=" + type + "&page=" + page;
        new HttpPostBuilder().url(url).body("").get(new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {

                // With no listener set, the failure is dropped without any other report.
                if (orderListener != null) {
                    orderListener.registerReceiver();
                }
            }

            @Override
            public void onResponse(String response) {
                if (orderListener != null) {
                    // An empty body is handled the same way as a network failure.
                    if(TextUtils.isEmpty(response)){
                        orderListener.registerReceiver();
                    } else {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        MyPublishOrdersRsp rsp = null;
                        // Parse errors are swallowed so malformed JSON falls through to the null
                        // check below and is reported through registerReceiver.
                        try {
                            rsp = gson.fromJson(response, MyPublishOrdersRsp.class);
                        } catch (Exception e) {
                        }
                        if (rsp == null) {
                            orderListener.registerReceiver();
                        } else {
                            // ret 0 means success; any other value is passed unchanged to onError.
                            if (rsp.getRet() == 0) {
                                orderListener.onLoaded(rsp.getData());
                            } else {
                                orderListener.onError(rsp.getRet());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * load出售的商品
     */
    public void loadUserGoods(int type, int page) {
        // Same paging scheme as loadSellOrders, with per fixed at 10, against the user goods
        // endpoint.
        String url = ServerUrls.getBaseUrl() + "/api/user/goods?per=" + 10
                + "&type=" + type + "&page=" + page;
        new HttpPostBuilder().url(url).body("").get(new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {

                if (goodsListener != null) {
                    // In this flow network failure, empty body and unparseable JSON all go to
                    // onFailed.
                    goodsListener.onFailed();
                }
            }

            @Override
            public void onResponse(String response) {
                if (goodsListener != null) {
                    if (TextUtils.isEmpty(response)) {
                        goodsListener.onFailed();
                    } else {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        MyPublishGoodsRsp rsp = null;
                        try {
                            rsp = gson.fromJson(response, MyPublishGoodsRsp.class);
                        } catch (Exception e) {
                        }
                        if (rsp == null) {
                            goodsListener.onFailed();
                        } else {
                            // ret 0 hands the parsed list to onLoaded; other ret values go to
                            // onError.
                            if (rsp.getRet() == 0) {
                                goodsListener.onLoaded(rsp.getData());
                            } else {
                                goodsListener.onError(rsp.getRet());
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * 获取商品详情
     *
     * @param goodsId
     */
    public void loadGoodsDetail(String goodsId, final GoodsDetailCallback2 callback) {
        // A null or empty goodsId returns without sending anything and without calling back, so
        // the caller gets no result at all.
        if (!TextUtils.isEmpty(goodsId)) {
            String url = ServerUrls.getBaseUrl() + "/api/goods/all/"
                    + goodsId;
            // Sent as a DELETE to /api/goods/all/{goodsId}; the body is parsed only as XWBaseRsp,
            // so onSuccess2 carries no data beyond the ret check.
            new HttpPostBuilder().url(url)
                    .body("")
                    .delete(new JsonCallback<String>() {
                        @Override
                        public void onFailure(Request request, Exception e) {
                            if (callback != null) {
                                callback.onFailed2();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            if (callback != null) {
                                if (TextUtils.isEmpty(response)) {
                                    callback.onFailed2();
                                } else {
                                    if (gson == null) {
                                        gson = new Gson();
                                    }
                                    XWBaseRsp baseTradeRsp = null;
                                    try {
                                        baseTradeRsp = gson.fromJson(response, XWBaseRsp.class);
                                    } catch (Exception e) {
                                    }
                                    if (baseTradeRsp == null) {
                                        callback.onFailed2();
                                    } else {
                                        if (baseTradeRsp.getRet() == 0) {
                                            callback.onSuccess2();
                                        } else {
                                            callback.onError2(baseTradeRsp.getRet());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 更新商品的上下架状态
     */
    public void updateShelfStatus(String goodsId, ShelfType shelf, final ShelfCallback callback) {
        // As in loadGoodsDetail, a null or empty goodsId means no request and no callback.
        if (!TextUtils.isEmpty(goodsId)) {
            MyGoodsOperation myGoodsOperation = new MyGoodsOperation();
            // Any shelf value other than DOWN_SHELF, including null, sends SHELVE.
            if (shelf == ShelfType.DOWN_SHELF) {
                //下架
                myGoodsOperation.setOp("UNSHELVE");
            } else {
                // 上架
                myGoodsOperation.setOp("SHELVE");
            }
            if (gson == null) {
                gson = new Gson();
            }
            // The operation object is serialised to JSON and sent as the PUT body to the same
            // /api/goods/all/{goodsId} URL that loadGoodsDetail uses with DELETE.
            String postData = gson.toJson(myGoodsOperation);
            String url = ServerUrls.getBaseUrl() + "/api/goods/all/"
                    + goodsId;
            new HttpPostBuilder().url(url).body(postData).put(new JsonCallback<String>() {

                @Override
                public void onFailure(Request request, Exception e) {

                    if (callback != null) {
                        callback.onFailed();
                    }
                }

                @Override
                public void onResponse(String response) {
                    // 空响应时不回调
                    if (callback != null && !TextUtils.isEmpty(response)) {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        XWBaseRsp baseTradeRsp = null;
                        try {
                            baseTradeRsp = gson.fromJson(response, XWBaseRsp.class);
                        } catch (Exception e) {
                        }
                        // A body Gson cannot parse is reported as onFailed, the same as a network
                        // failure.
                        if (baseTradeRsp == null) {
                            callback.onFailed();
                        } else {
                            if (baseTradeRsp.getRet() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(baseTradeRsp.getRet());
                            }
                        }
                    }

                }
            });
        }
    }
}
