/*
 * Holds a private list of DiscountCouponModel entries and offers no accessors for it.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

import java.util.ArrayList;

public class FetchCouponListModel {

    private ArrayList<DiscountCouponModel> data;
}
