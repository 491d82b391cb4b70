/*
 * Body for a price change: an operation name plus the new price and postage as whole units, so
 * 12.50 becomes 1250.
 */
package com.tencent.qqxianwu.function.manager.data.order;

/**
 * 改价需要POST的数据，价格和运费以分为单位
 */
public class EditPriceModel {
    private String op;
    private int price;
    private int postage;

    public void setOp(String op) {
        this.op = op;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }
}
