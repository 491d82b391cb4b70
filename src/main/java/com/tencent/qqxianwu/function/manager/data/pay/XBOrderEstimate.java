/*
 * Estimate payload whose op field starts as DO_ESTIMATE, plus an integer rating, description and
 * tags.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

import java.util.ArrayList;

public class XBOrderEstimate {
    public String op = "DO_ESTIMATE";
    public int rating;
    public String desc;
    public ArrayList<String> tag;
}
