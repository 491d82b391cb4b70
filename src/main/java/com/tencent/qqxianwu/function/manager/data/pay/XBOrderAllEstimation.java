/*
 * One page of order estimations: total, per and page numbers, a float rating, tag counts and
 * estimation items.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

import java.util.ArrayList;

public class XBOrderAllEstimation {
    public int total;
    public int per;
    public int page;
    public float rating;
    public ArrayList<XBOrderTagItem> tag;
    public ArrayList<XBOrderEstimationItem> list;
}
