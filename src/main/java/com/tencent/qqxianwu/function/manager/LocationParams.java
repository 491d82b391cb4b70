/*
 * Builds a query-string fragment of the form x=<x>&y=<y> from the location cached under
 * kLocationINFO, or returns null when none is cached; no leading ? or & is added.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;

/**
 * Get location params.
 */
public class LocationParams {

    public static String getLocationParams() {
        XWLocation location = (XWLocation) CacheManager.getInstance(MainApplication.getInstance()).getObject("kLocationINFO");
        if (location != null) {
            return "x=" + location.x + "&y=" + location.y;
        } else {
            return null;
        }
    }
}
