/*
 * Public-field holder for a user's home page data: a float rating, a review count, a list of
 * XBOrderTagItem tags and three order counters split into buy, sell and recycle.
 */
package com.tencent.qqxianwu.function.manager.data.user;

import com.tencent.qqxianwu.function.manager.data.pay.XBOrderTagItem;

import java.util.ArrayList;

public class XWUserHomeData {

    // 好评度
    public float rating;

    // 评价数
    public int total;

    // 标签
    public ArrayList<XBOrderTagItem> tag;

    public int order_in_buy_num;

    public int order_in_sell_num;

    public int order_in_recycle_num;
}
