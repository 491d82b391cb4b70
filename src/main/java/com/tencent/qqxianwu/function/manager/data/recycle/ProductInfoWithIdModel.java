package com.tencent.qqxianwu.function.manager.data.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;

/**
 * Response extending AHSBaseRsp whose data field holds one AHSProductSearchResult, read and
 * replaced through its getter and setter.
 */
public class ProductInfoWithIdModel extends AHSBaseRsp {
    private AHSProductSearchResult data;

    public AHSProductSearchResult getData() {
        return data;
    }

    public void setData(AHSProductSearchResult data) {
        this.data = data;
    }

}
