/*
 * Receives an AHSProductSearchResultRsp as its only outcome; there is no empty or error method.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;

public interface ProductSearchResultCallback {
	void onSearchResultLoaded(AHSProductSearchResultRsp searchResultRsp);
}
