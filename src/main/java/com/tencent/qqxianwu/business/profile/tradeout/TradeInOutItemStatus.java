/*
 * Five display states of a traded item: an error state, then awaiting payment, awaiting shipment,
 * awaiting receipt, and done.
 */
package com.tencent.qqxianwu.business.profile.tradeout;

public enum TradeInOutItemStatus {
    ORDERED_ITEM_STATUS_ERROR,
    ORDERED_ITEM_NEED_PAY,
    ORDERED_ITEM_NEED_SEND,
    ORDERED_ITEM_NEED_RECEIVE,
    ORDERED_ITEM_DONE,
    ;
}
