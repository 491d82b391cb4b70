package com.tencent.qqxianwu.function.manager.data.recycle.inquiry;

import java.util.ArrayList;

/**
 * One model variant, given as the ids of the answers that describe it.
 */
public class SkusModel {
    private ArrayList<Integer> skuValueIds;

    public ArrayList<Integer> getSkuValueIds() {
        return skuValueIds;
    }
}
