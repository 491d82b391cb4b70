/*
 * Holds the list of hot search keywords from a response's data field.
 */
package com.tencent.qqxianwu.function.manager.data.search;

import java.util.ArrayList;

public class SearchHotKeyContent {
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
