package com.tencent.qqxianwu.function.manager.data.refund;

import java.util.ArrayList;

/**
 * 一方提交的举证：说明、图片和提交时间（秒）
 */
public class ProofData {
    private String desc;
    private ArrayList<String> image;
    private long time;

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public long getTime() {
        return time;
    }
}
