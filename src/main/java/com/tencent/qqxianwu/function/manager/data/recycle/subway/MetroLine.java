/*
 * Metro line with its numeric id and its name.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.subway;

public class MetroLine {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
