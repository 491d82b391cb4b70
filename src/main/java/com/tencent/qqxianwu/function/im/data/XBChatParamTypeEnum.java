/*
 * Gives each chat parameter kind a fixed int code from 0 to 3, equal to its position in
 * declaration order.
 */
package com.tencent.qqxianwu.function.im.data;

public enum XBChatParamTypeEnum {
    CHAT_PARAM_TYPE_NONE(0),
    CHAT_PARAM_TYPE_GID(1),
    CHAT_PARAM_TYPE_OID(2),
    CHAT_PARAM_TYPE_BASIC(3);


    private int value;
    XBChatParamTypeEnum(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }
}
