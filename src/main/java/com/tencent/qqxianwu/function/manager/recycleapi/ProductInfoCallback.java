/*
 * Delivers a ProductInfoWithIdModel, or signals absence through onEmpty.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.ProductInfoWithIdModel;

public interface ProductInfoCallback {
	void onEmpty();
	void onProductInfoLoaded(ProductInfoWithIdModel productInfoRsp);
}
