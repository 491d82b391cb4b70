package com.tencent.qqxianwu.function.manager.data.trade;

import java.util.ArrayList;

/**
 * One category of the trade page's category bar: its name, its code and the names of its detail
 * tags.
 */
public class TradeTagsItem {
    private String name;
    private String code;
    private ArrayList<String> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<String> getList() {
        return list;
    }
}
