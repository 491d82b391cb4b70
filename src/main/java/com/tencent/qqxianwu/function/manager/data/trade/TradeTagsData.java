/*
 * Carries a replaceable list of TradeTagsItem entries on top of RecommendBaseType; setList stores
 * the caller's list reference without copying it.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.recommend.RecommendBaseType;

import java.util.ArrayList;

public class TradeTagsData extends RecommendBaseType {
    private ArrayList<TradeTagsItem> list;

    public ArrayList<TradeTagsItem> getList() {
        return list;
    }

    public void setList(ArrayList<TradeTagsItem> list) {
        this.list = list;
    }
}
