/*
 * Lists eight publish types with integer codes 0 to 7.
 */
package com.tencent.qqxianwu.business.profile.mypublish.type;

public enum MyPublishType {
    XW_MY_PUBLISH_TRADE(0),
    XW_MY_PUBLISH_TRADE_OUT(1),
    XW_MY_PUBLISH_EXCHANGE(2),
    XW_MY_PUBLISH_EXCHANGE_OUT(3),
    XW_MY_PUBLISH_RECYCLE(4),
    XW_MY_PUBLISH_RECYCLE_OUT(5),
    XW_MY_PUBLISH_DONATE(6),
    XW_MY_PUBLISH_DONATE_OUT(7);

    private final int mValue;

    /**
     * Works because each code equals its declaration index; reordering constants breaks it, and a
     * value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public static MyPublishType valueToIntegerEnum(int value) {
        return values()[value];
    }

    private MyPublishType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
