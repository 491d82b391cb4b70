package com.tencent.qqxianwu.function.manager.data.mypublish;

/**
 * Body of PUT /api/goods/all/{gid}: "op" is "SHELVE" or "UNSHELVE".
 */
public class MyGoodsOperation {
    private String op;

    public void setOp(String op) {
        this.op = op;
    }
}
