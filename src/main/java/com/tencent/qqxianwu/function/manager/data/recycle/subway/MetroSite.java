/*
 * Metro station with its own id, the id of its line and its name.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.subway;

public class MetroSite {
    private int id;
    private int lineId;
    private String name;

    public int getId() {
        return id;
    }

    public int getLineId() {
        return lineId;
    }

    public String getName() {
        return name;
    }
}
