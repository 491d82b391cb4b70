/*
 * Read-only proof record; nothing here sets the fields, and time is a long so counts beyond the
 * int range still fit.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

import java.util.ArrayList;

/**
 * 一方提交的举证：说明、图片、提交时间（秒）以及是否由买家提交
 */
public class ProofData {
    private String desc;
    private ArrayList<String> image;
    private long time;
    private boolean from_buyer;

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public long getTime() {
        return time;
    }

    public boolean isFrom_buyer() {
        return from_buyer;
    }
}
