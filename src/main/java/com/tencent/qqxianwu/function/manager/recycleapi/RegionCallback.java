/*
 * Receives a RegionRsp; there is no separate empty or error method.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.region.RegionRsp;

public interface RegionCallback {
	void onRegionsLoaded(RegionRsp regionRsp);
}
