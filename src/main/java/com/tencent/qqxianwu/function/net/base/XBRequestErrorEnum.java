/*
 * Error codes passed to XBRequestListener.onXWRequestError, numbered -1 to -9 in declaration
 * order.
 */
package com.tencent.qqxianwu.function.net.base;

public enum XBRequestErrorEnum {
    // 请求URL地址非法
    XW_REQUEST_ERROR_URL_INVALID(-1),
    // 请求JSON内容非法
    XW_REQUEST_ERROR_JSON_CONTENT_INVALID(-2),
    // 响应JSON内容解析失败
    XW_REQUEST_ERROR_JSON_PARSER_ERROR(-3),
    // 请求结果响应错误
    XW_REQUEST_ERROR_RESPONSE_ERROR(-4),
    // 请求结果返回错误
    XW_REQUEST_ERROR_RET_ERROR(-5),
    // 请求结果没有数据
    XW_REQUEST_ERROR_RESPONSE_DATA_ERROR(-6),
    // 请求方式非法
    XW_REQUEST_ERROR_METHOD_INVALID(-7),
    // 客户端未登陆
    XW_REQUEST_ERROR_CLIENT_NOT_LOGIN(-8),
    // 请求结果为空
    XW_REQUEST_ERROR_RESPONSE_INVALID(-9);

    public static XBRequestErrorEnum valueToIntegerEnum(int e) {
        // Maps a code back by position: -3 gives index 2, which is JSON_PARSER_ERROR. This relies
        // on the constants staying in -1 to -9 order; any value outside that range throws
        // ArrayIndexOutOfBoundsException.
        return XBRequestErrorEnum.values()[-e - 1];
    }

    private final int mValue;

    XBRequestErrorEnum(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
