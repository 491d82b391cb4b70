/*
 * Pairs a string k with a list of strings as a search-list response payload.
 */
package com.tencent.qqxianwu.function.manager.data.search;

import java.util.ArrayList;

public class SearchListContent {
    private String k;
    private ArrayList<String> list;

    public String getK() {
        return k;
    }

    public ArrayList<String> getList() {
        return list;
    }
}
