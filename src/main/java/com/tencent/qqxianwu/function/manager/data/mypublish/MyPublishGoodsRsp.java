/*
 * Response for the user's goods still for sale. It adds a data list of XWGoodsDetail to the base
 * response fields, and getData hands back the stored list itself, not a copy.
 */
package com.tencent.qqxianwu.function.manager.data.mypublish;

import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

import java.util.ArrayList;

/**
 * @Description: 获取我的待售商品
 */
public class MyPublishGoodsRsp extends XWBaseRsp {

    private ArrayList<XWGoodsDetail> data;

    public ArrayList<XWGoodsDetail> getData() {
        return data;
    }

    public void setData(ArrayList<XWGoodsDetail> data) {
        this.data = data;
    }
}
