/*
 * Maps the integer detail type of a system message to its enum constant and back.
 */
package com.tencent.qqxianwu.business.message.type;

/**
 * 系统消息中详细的类型
 * 0:系统消息(无图文)
 * 1:系统消息(图文,小图)
 * 2:系统消息（图文，大图）
 */
public enum XWSystemMessageType {

    XW_SYSTEM_MESSAGE_NO_PIC (0),
    XW_SYSTEM_MESSAGE_SMALL_PIC (1),
    XW_SYSTEM_MESSAGE_BIG_PIC (2);

    private final int mValue;

    private XWSystemMessageType (int value) {
        mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    /**
     * Indexes values() directly, so codes 0–2 map to their constants and any other code throws
     * ArrayIndexOutOfBoundsException.
     */
    public static XWSystemMessageType valueToIntegerEnum (int messageType) {
        return XWSystemMessageType.values()[messageType];
    }
}
