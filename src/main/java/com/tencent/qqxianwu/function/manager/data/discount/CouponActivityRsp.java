package com.tencent.qqxianwu.function.manager.data.discount;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

import java.util.ArrayList;

public class CouponActivityRsp extends XWBaseRsp {
    private ArrayList<CouponActivityModel> data;

    public ArrayList<CouponActivityModel> getData() {
        return data;
    }
}
