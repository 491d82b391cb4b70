/*
 * Public-field record of one order's estimation: buyer, seller, long creation time, title, image,
 * rating, description and tags.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

import java.util.ArrayList;

public class XBOrderEstimationInfo {
    public String buyer;
    public String seller;
    public long create_time;
    public String title;
    public String image;
    public int rating;
    public String desc;
    public ArrayList<String> tag;
}
