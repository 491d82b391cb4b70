/*
 * Receives the outcome of a request: success, a nonzero server ret code, or failure.
 */
package com.tencent.qqxianwu.function.manager;

/**
 * 获取商品详情
 */
public interface GoodsDetailCallback2 {

    void onSuccess2();

    void onError2(int ret);

    void onFailed2();
}
