/*
 * Holds a list of order items, read through getList; the list is null when never filled.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import java.util.ArrayList;

public class XBRecycleOrder {
    private ArrayList<XBRecycleOrderItem> list;

    public ArrayList<XBRecycleOrderItem> getList() {
        return list;
    }
}
