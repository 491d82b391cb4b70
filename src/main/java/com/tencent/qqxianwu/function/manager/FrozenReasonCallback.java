/*
 * Receives one frozen-reason record, a failure, or a server ret code; the record passed to
 * onSuccess may be null.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.goods.FrozenReasonModel;

/**
 * 商品冻结原因
 */
public interface FrozenReasonCallback {

    void onSuccess(FrozenReasonModel freezeReason);

    void onFailure();

    void onServerError(int iRet);
}
