/*
 * Response model for an order operation; its only value is the integer ret, which has no setter
 * and so stays 0 unless the private field is filled directly, such as by reflective JSON mapping.
 */
package com.tencent.qqxianwu.function.manager.data.dispatch;

/**
 * 订单操作需要返回的数据
 */
public class OrderOperateRspModel {
    private int ret;

    public int getRet() {
        return ret;
    }
}
