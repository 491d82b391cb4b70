/*
 * Getters only; image stays null unless something fills it, and money is a plain int whose unit
 * this class does not fix.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

import java.util.ArrayList;

/**
 * 买家的退款申请：原因、说明、金额和图片
 */
public class ApplyInfoModel {
    private String reason;
    private String desc;
    private int money;
    private ArrayList<String> image;

    public String getReason() {
        return reason;
    }

    public String getDesc() {
        return desc;
    }

    public int getMoney() {
        return money;
    }

    public ArrayList<String> getImage() {
        return image;
    }
}
