/*
 * One estimation entry, with an integer oid, buyer, long creation time, rating, description and
 * tags.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

import java.util.ArrayList;

public class XBOrderEstimationItem {
    public long create_time;
    public int oid;
    public String buyer;
    public int rating;
    public String desc;
    public ArrayList<String> tag;
}
