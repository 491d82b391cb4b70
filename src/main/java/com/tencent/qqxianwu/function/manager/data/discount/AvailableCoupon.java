package com.tencent.qqxianwu.function.manager.data.discount;

/**
 * The user's unused coupon count, from /api/user/coupon_stat.
 */
public class AvailableCoupon {
    private int count;

    public int getCount() {
        return count;
    }
}
