/*
 * Receives a MetroSiteRsp; there is no separate empty or error method.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroSiteRsp;

public interface MetroSiteCallback {
	void onSitesLoaded(MetroSiteRsp metroSiteRsp);
}
