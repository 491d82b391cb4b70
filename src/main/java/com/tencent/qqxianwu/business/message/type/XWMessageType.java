/*
 * Maps integer message-type codes to enum constants and back.
 */
package com.tencent.qqxianwu.business.message.type;

/**
 * 消息类型
 * 0: 物品消息
 * 1: 系统消息
 * 2: 物流消息
 * 3: C2C 消息
 * 4: 评论回复消息
 */
public enum XWMessageType {
    XW_MESSAGE_GOODS (0),
    XW_MESSAGE_SYSTEM (1),
    XW_MESSAGE_LOGISTICS (2),
    XW_MESSAGE_IM_C2C (3),
    XW_MESSAGE_COMMENT (4),
    XW_MESSAGE_IM_GROUP (5),
    XW_MESSAGE_RECYCLE (6),
    XW_MESSAGE_KEFU (7);

    private final int mValue;

    private XWMessageType (int value) {
        mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    /**
     * Looks the constant up by ordinal, which works because each value equals its position. For
     * example, 3 gives XW_MESSAGE_IM_C2C, and a code outside 0–7 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static XWMessageType valueToIntegerEnum (int messageType) {
        return XWMessageType.values()[messageType];
    }
}
