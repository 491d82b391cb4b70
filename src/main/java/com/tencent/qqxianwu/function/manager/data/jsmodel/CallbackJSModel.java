package com.tencent.qqxianwu.function.manager.data.jsmodel;

/**
 * The answer sent back to the page through the bridge callback, as {"ret":n}.
 */
public class CallbackJSModel {
    private int ret;

    public void setRet(int ret) {
        this.ret = ret;
    }
}
