/*
 * Setter-only body for a proof submission; desc and image stay null unless set.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

import java.util.ArrayList;

/**
 * 提交举证需要PUT的数据
 */
public class ProofParams {
    private String desc;
    private ArrayList<String> image;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }
}
