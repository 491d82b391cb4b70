/*
 * Adds an XWGoodsDetail payload to the shared XWBaseRsp response fields; data stays null until it
 * is set.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

/**
 * 商品详情的返回结果
 */

public class XWGoodsDetailRsp extends XWBaseRsp {

    private XWGoodsDetail data;

    public XWGoodsDetail getData() {
        return data;
    }

    public void setData(XWGoodsDetail data) {
        this.data = data;
    }


}
