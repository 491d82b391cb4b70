/*
 * Receives a PricePropertySkuRsp; there is no separate empty or error method.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertySkuRsp;

public interface PricePropertySkuCallback {
	void onSkuLoaded(PricePropertySkuRsp skuRsp);
}
