package com.tencent.qqxianwu.function.manager.data.discount;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class CouponAndEventRsp extends XWBaseRsp {
    private CouponAndEventModel data;

    public CouponAndEventModel getData() {
        return data;
    }
}
