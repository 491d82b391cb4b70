/*
 * Body carrying just an operation name, set either through the one-argument constructor or through
 * setOp.
 */
package com.tencent.qqxianwu.function.manager.data.order;

/**
 * 订单操作需要POST的数据（只有操作名）
 */
public class OrderOperateWithoutPara {
    private String op;

    public OrderOperateWithoutPara() {
    }

    public OrderOperateWithoutPara(String op) {
        this.op = op;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
