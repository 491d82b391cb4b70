/*
 * Reply wrapper that adds a list of product entries as data to the inherited code; data is null
 * when absent.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.manufacturer;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class AHSProductSearchResultRsp extends AHSBaseRsp {
    private ArrayList<AHSProductSearchResult> data;

    public ArrayList<AHSProductSearchResult> getData() {
        return data;
    }
}
