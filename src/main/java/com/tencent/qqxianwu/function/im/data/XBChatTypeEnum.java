/*
 * Gives each chat kind a fixed int code from 0 to 3, equal to its declaration position.
 */
package com.tencent.qqxianwu.function.im.data;

public enum XBChatTypeEnum {
    CHAT_TYPE_C2C(0),
    CHAT_TYPE_GROUP(1),
    CHAT_TYPE_FAKE(2),
    CHAT_TYPE_WARNING(3);


    private int value;
    XBChatTypeEnum(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }
}
