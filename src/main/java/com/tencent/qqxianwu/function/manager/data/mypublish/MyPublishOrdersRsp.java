/*
 * Response for the user's sold orders. It adds a data list of TradeOrderListDataModel to the base
 * response fields, and the getter returns that same list, so changes made by callers show up in
 * the response.
 */
package com.tencent.qqxianwu.function.manager.data.mypublish;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;

import java.util.ArrayList;

/**
 * @Description: 我的卖出插件
 */
public class MyPublishOrdersRsp extends XWBaseRsp {

    private ArrayList<TradeOrderListDataModel> data;

    public ArrayList<TradeOrderListDataModel> getData() {
        return data;
    }

    public void setData(ArrayList<TradeOrderListDataModel> data) {
        this.data = data;
    }
}
