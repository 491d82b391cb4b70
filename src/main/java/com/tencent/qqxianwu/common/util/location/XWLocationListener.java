package com.tencent.qqxianwu.common.util.location;

import android.content.Context;

import com.tencent.map.a.c;
import com.tencent.map.a.d;
import com.tencent.map.a.e;
import com.tencent.map.a.g;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.DoneCallback;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;

/**
 * Takes one location fix and caches it under "kLocationINFO" (x = longitude, y = latitude), where
 * search, publish and the location params read it. The cached place name and code are kept.
 */
public class XWLocationListener implements d {

    private Context context;
    private e locator;
    private boolean listening;
    private DoneCallback callback;

    public XWLocationListener(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isListening() {
        return listening;
    }

    /** The callback (may be null) runs once the fix is cached. */
    public void startLocating(DoneCallback callback) {
        this.callback = callback;
        if (locator == null) {
            locator = e.a(context);
        }
        stopLocating();
        locator.a(g.a(), this);
        listening = true;
    }

    public void stopLocating() {
        if (locator != null) {
            locator.a((d) this);
        }
        listening = false;
    }

    @Override
    public void a(c loc, int error, String reason) {
        // Errors are ignored; locating goes on until a good fix arrives.
        if (error != 0) {
            return;
        }
        CacheManager cacheManager = CacheManager.getInstance(context);
        Object cached = cacheManager.getObject("kLocationINFO");
        XWLocation location = cached instanceof XWLocation ? (XWLocation) cached : new XWLocation();
        location.x = loc.getLongitude();
        location.y = loc.getLatitude();
        cacheManager.put("kLocationINFO", location);
        stopLocating();
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public void a(String name, int status, String desc) {
    }
}
