package com.tencent.qqxianwu.function.manager.data.recycle;

/**
 * Base of the trade-in replies: code is 200 on success, otherwise the server's error code.
 */
public class AHSBaseRsp {
    private int code;

    public int getCode() {
        return code;
    }
}
