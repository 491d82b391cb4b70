/*
 * An empty interface with no methods; the sold-order adapter takes one in its constructor.
 */
package com.tencent.qqxianwu.business.profile.tradeout;

public interface TradeOutCallback {
}
