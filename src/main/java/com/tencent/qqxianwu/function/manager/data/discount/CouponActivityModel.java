package com.tencent.qqxianwu.function.manager.data.discount;

/**
 * An entrance to a coupon campaign shown when the user has no coupons. ensure_login is 1 when the
 * link needs a logged-in user.
 */
public class CouponActivityModel {
    private String text;
    private String link;
    private int ensure_login;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public int getEnsure_login() {
        return ensure_login;
    }
}
