/*
 * Coupon states, each mapped to the integer code that getStatus returns. The codes jump from 3
 * directly to 10.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

public enum CouponStatusEnum {
    NORMAL(0), //正常
    USED(1), //已使用
    EXPIRED(2), //已过期
    LOCKED(3), //锁定
    UNAVAILABLE(10);//不可用

    private int status;

    CouponStatusEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
