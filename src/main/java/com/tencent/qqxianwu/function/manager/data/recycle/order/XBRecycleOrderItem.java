/*
 * Holds one trade-in order row: its id, status, goods name and image, the inquiry price, the final
 * price and the coupon applied. Only getters exist, so the fields are filled outside this class;
 * status values and price units are not defined here.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;

/**
 * One row of my trade-in orders.
 */
public class XBRecycleOrderItem {
    private String oid;
    private int status;
    private String goodsName;
    private String goodsImage;
    private int inquiryPrice;
    private int finalPrice;
    private DiscountCouponModel coupon;

    public String getOid() {
        return oid;
    }

    public int getStatus() {
        return status;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public int getInquiryPrice() {
        return inquiryPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public DiscountCouponModel getCoupon() {
        return coupon;
    }
}
