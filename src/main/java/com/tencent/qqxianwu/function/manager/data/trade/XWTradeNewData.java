/*
 * Public-field holder for a time string and a list of XWNewestData items.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import java.util.ArrayList;

public class XWTradeNewData
{
    public String time;
    public ArrayList<XWNewestData> list;
}
