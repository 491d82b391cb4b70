/*
 * Holds a single count, read through getCount; it is zero when never set.
 */
package com.tencent.qqxianwu.function.manager.data.recycle;

public class TotalCountDataModel {
    private int count;

    public int getCount() {
        return count;
    }
}
