/*
 * Adds a list of XWGoodsBasic goods as the data of the base response; getData returns that same
 * list.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

import java.util.ArrayList;

public class XWFavorGoodsDataModel extends XWBaseRsp{

    private ArrayList<XWGoodsBasic> data;

    public ArrayList<XWGoodsBasic> getData() {
        return data;
    }
}
