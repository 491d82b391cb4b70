/*
 * Eagerly created singleton that stores one list of Region entries.
 */
package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;

import java.util.ArrayList;

/**
 * @desc:地市缓存
 */
public class RegionCache {

    private ArrayList<Region> regions;

    private static RegionCache INSTANCE = new RegionCache();

    public static RegionCache getInstance() {
        return INSTANCE;
    }

    private RegionCache() {

    }

    public void setRegions(ArrayList<Region> regions) {
        // Copies the list, so later changes to the caller's list do not reach the cache; a null
        // argument throws NullPointerException.
        this.regions = new ArrayList<>(regions);
    }

}
