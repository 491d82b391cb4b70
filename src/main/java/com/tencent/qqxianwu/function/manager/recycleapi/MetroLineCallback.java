/*
 * Receives a MetroLineRsp; there is no separate empty or error method.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroLineRsp;

public interface MetroLineCallback {
	void onLinesLoaded(MetroLineRsp metroLineRsp);
}
