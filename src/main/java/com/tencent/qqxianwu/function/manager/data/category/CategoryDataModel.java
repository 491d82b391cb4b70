/*
 * Serializable container holding a version string and the list of CategoryDataItem entries. Both
 * fields can be changed through setters and stay null until they are set or filled by
 * deserialization.
 */
package com.tencent.qqxianwu.function.manager.data.category;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryDataModel implements Serializable {
    private String version;
    private ArrayList<CategoryDataItem> list;

    public ArrayList<CategoryDataItem> getList() {
        return list;
    }

    public String getVersion() {
        return version;
    }

    public void setList(ArrayList<CategoryDataItem> list) {
        this.list = list;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
