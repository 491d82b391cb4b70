/*
 * Wraps a list of auction items; getList returns the field itself, which has no setter here and is
 * null until assigned.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import java.util.ArrayList;

/**
 * ================================================
 *   竞拍列表
 *   <p>
 * ================================================
 */
public class XWAuctionModel extends XWBaseTypeModel {

    private ArrayList<XWAuctionData> list;

    public ArrayList<XWAuctionData> getList() { return list; }
}
