/*
 * Read-only refusal record; each field stays null unless filled from outside this class.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

import java.util.ArrayList;

/**
 * 卖家拒绝退款的原因、说明和图片
 */
public class RefuseInfoModel {
    private String reason;
    private String desc;
    private ArrayList<String> image;

    public String getReason() {
        return reason;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getImage() {
        return image;
    }
}
