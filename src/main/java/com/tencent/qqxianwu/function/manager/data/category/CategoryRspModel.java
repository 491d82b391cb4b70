/*
 * Serializable response wrapper that pairs a ret value with a CategoryDataModel payload. Here ret
 * is a String, unlike the int ret of the address responses.
 */
package com.tencent.qqxianwu.function.manager.data.category;

import java.io.Serializable;

public class CategoryRspModel implements Serializable {

    private String ret;
    private CategoryDataModel data;

    public CategoryDataModel getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setData(CategoryDataModel data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
