/*
 * Receives a goods detail, a failure, or a non-zero server ret code.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

public interface GoodsDetailCallback {

    void onSuccess(XWGoodsDetail goodsDetail);

    void onFailure();

    void onServerError(int iRet);
}
