/*
 * Known values of the reply's ret field; XBRequest compares the reply against SUCCESS and
 * NOT_LOGIN.
 */
package com.tencent.qqxianwu.function.net.base;

public enum XBResponseRetEnum {
    // 成功
    XW_RESPONSE_SUCCESS(0),
    // 内部错误
    XW_RESPONSE_INTERNAL_ERROR(-1),
    // 请求参数错误
    XW_RESPONSE_REQUEST_PARAM_ERROR(-3),
    // 尚未登陆
    XW_RESPONSE_NOT_LOGIN(-1002);

    public static XBResponseRetEnum valueToIntegerEnum(int e) {
        // A linear search by value, so gaps such as -2 cause no problem; an unlisted code returns
        // null.
        for (XBResponseRetEnum ret : XBResponseRetEnum.values()) {
            if (ret.mValue == e) {
                return ret;
            }
        }
        return null;
    }

    private final int mValue;

    XBResponseRetEnum(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
