/*
 * Holds a refund agreement's money amount and an op string, set either through the two-argument
 * constructor or through the setters after the no-argument constructor.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

public class AgreeRefundModel {
    private int money;
    private String op;

    public AgreeRefundModel(int money, String op) {
        this.money = money;
        this.op = op;
    }

    public AgreeRefundModel() {
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
