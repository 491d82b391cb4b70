/*
 * Failure codes reported through the publish listeners, each carrying a negative int from -1 to -7
 * that getValue returns.
 */
package com.tencent.qqxianwu.business.publish.upload;

/**
 * 文件上传中的错误定义枚举类型
 */
public enum PublishErrorEnum {
    XW_PUBLISH_ERROR_NOT_LOGIN(-1),
    XW_PUBLISH_ERROR_GET_SIG_FAILED(-2),
    XW_PUBLISH_ERROR_UPLOAD_VOICE_FAILED(-3),
    XW_PUBLISH_ERROR_UPLOAD_PHOTO_FAILED(-4),
    XW_PUBLISH_ERROR_INPUT_INVALID(-5),
    XW_PUBLISH_ERROR_UPLOAD_GOODS_FAILED(-6),
    XW_PUBLISH_ERROR_JSON_TO_STRING_FAILED(-7);

    private final int mValue;

    private PublishErrorEnum(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static PublishErrorEnum valueToIntegerEnum(final int index) {
        // Indexes by declaration position, not by code: 0 gives NOT_LOGIN, and a negative code
        // falls outside the array.
        return PublishErrorEnum.values()[index];
    }
}
