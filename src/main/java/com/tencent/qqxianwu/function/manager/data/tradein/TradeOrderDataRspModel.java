/*
 * Pairs an integer result code with a list of order summaries, and exposes both only through
 * getters.
 */
package com.tencent.qqxianwu.function.manager.data.tradein;

import java.util.ArrayList;

public class TradeOrderDataRspModel {

    private int ret;
    private ArrayList<TradeOrderListDataModel> data;

    public ArrayList<TradeOrderListDataModel> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }
}
