/*
 * Setter-only refund application body; op names the operation and is chosen by the caller, and
 * unset fields stay null, or 0 for money.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

import java.util.ArrayList;

/**
 * 申请退款需要POST的数据
 */
public class RefundReqModel {
    private String op;
    private String reason;
    private String desc;
    private int money;
    private ArrayList<String> image;

    public void setOp(String op) {
        this.op = op;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }
}
