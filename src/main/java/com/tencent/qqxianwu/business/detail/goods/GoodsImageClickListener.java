/*
 * Turns a tap on an image in the multi-picture strip into the same goods-detail navigation as
 * tapping the row. It reads the adapter's activity and hideCreator flag at click time, so a later
 * setHideCreator call takes effect.
 */
package com.tencent.qqxianwu.business.detail.goods;

import com.tencent.qqxianwu.business.trade.ImageClickListener;
import com.tencent.qqxianwu.business.trade.listeners.GoodsDetailClickListener;

class GoodsImageClickListener implements ImageClickListener {
    final GoodsListAdapter adapter;
    final String goodsId;

    GoodsImageClickListener(GoodsListAdapter adapter, String goodsId) {
        this.adapter = adapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onImageClick() {
        new GoodsDetailClickListener(this.adapter.activity, this.goodsId, !this.adapter.hideCreator).onClick(null);
    }
}
