/*
 * Trade-in region reply: the shared reply fields plus the region list, which RecycleApi parses
 * with Gson.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.region;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class RegionRsp extends AHSBaseRsp {
    private ArrayList<Region> data;

    public ArrayList<Region> getData() {
        return data;
    }
}
