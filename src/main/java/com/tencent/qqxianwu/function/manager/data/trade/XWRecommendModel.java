/*
 * Wraps recommended items for a list; getList returns the field directly, and it is null unless
 * something assigns it, since no setter exists here.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import java.util.ArrayList;

/**
 * ================================================
 *   列表推荐物品
 *   <p>
 * ================================================
 */
public class XWRecommendModel extends XWBaseTypeModel {

    private ArrayList<XWRecommendData> list;

    public ArrayList<XWRecommendData> getList() { return list; }
}
