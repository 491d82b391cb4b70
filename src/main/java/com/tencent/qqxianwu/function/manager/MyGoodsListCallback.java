/*
 * Result interface for a user's goods list: parsed items, a nonzero server ret code, or failure
 * with nothing parsed.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

import java.util.ArrayList;

/**
 * 我的商品list的callback
 */
public interface MyGoodsListCallback {

    void onLoaded(ArrayList<XWGoodsDetail> goodsDetails);

    void onError(int ret);

    void onFailed();

}
