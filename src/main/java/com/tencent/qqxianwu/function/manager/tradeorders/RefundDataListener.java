/*
 * Receives either a loaded RefundDataModel or a failure that carries no detail.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

import com.tencent.qqxianwu.function.manager.data.refund.RefundDataModel;

/**
 * 账户退款-我的退款列表
 */

public interface RefundDataListener {

    void onLoaded(RefundDataModel model);

    void onFailed();

}
