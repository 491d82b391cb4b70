/*
 * Read-only id and name pair; id is zero and name null when never filled.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

public class TradeCancelReason {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
