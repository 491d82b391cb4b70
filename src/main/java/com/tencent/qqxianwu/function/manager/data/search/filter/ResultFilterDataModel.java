/*
 * Holds one page of filtered search results in list, with paging counters and a time string. Only
 * getters are defined, so nothing in this class assigns the fields.
 */
package com.tencent.qqxianwu.function.manager.data.search.filter;

import java.util.ArrayList;

public class ResultFilterDataModel {
    private int current_num;  // 返回页面大小
    private ArrayList<SearchResultFilterModel> list;
    private int total_num;    // 全部大小
    private int total_page;   // 全部页数
    private String time;

    public int getCurrent_num() {
        return current_num;
    }

    public ArrayList<SearchResultFilterModel> getList() {
        return list;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public String getTime() {
        return time;
    }
}
