/*
 * HTTP methods that XBRequest.send switches on, numbered 1 to 4.
 */
package com.tencent.qqxianwu.function.net.base;

public enum XBRequestMethodEnum {
    XW_REQUEST_GET(1),
    XW_REQUEST_POST(2),
    XW_REQUEST_DELETE(3),
    XW_REQUEST_PUT(4);

    public static XBRequestMethodEnum valueToIntegerEnum(int e) {
        // Looks up by position: 1 gives GET and 4 gives PUT; any other value throws
        // ArrayIndexOutOfBoundsException.
        return XBRequestMethodEnum.values()[e - 1];
    }

    private final int mValue;

    XBRequestMethodEnum(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
