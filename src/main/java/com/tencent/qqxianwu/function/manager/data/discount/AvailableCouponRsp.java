package com.tencent.qqxianwu.function.manager.data.discount;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class AvailableCouponRsp extends XWBaseRsp {
    private AvailableCoupon data;

    public AvailableCoupon getData() {
        return data;
    }
}
