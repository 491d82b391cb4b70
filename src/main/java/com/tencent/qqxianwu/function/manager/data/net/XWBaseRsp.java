/*
 * Base response type exposing an integer ret code through a getter, with no setter.
 */
package com.tencent.qqxianwu.function.manager.data.net;

public class XWBaseRsp {
    private int ret;

    public int getRet() {
        return this.ret;
    }
}
