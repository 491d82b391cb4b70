/*
 * Reports a price change only as success or failure, with no ret code.
 */
package com.tencent.qqxianwu.function.manager.tradeorders;

public interface PriceEditCallback {
    void onFailure();
    void onSuccess();
}
