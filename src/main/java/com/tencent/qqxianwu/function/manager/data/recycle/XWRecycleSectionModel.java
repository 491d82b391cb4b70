package com.tencent.qqxianwu.function.manager.data.recycle;

import com.tencent.qqxianwu.function.manager.data.trade.XWBaseTypeModel;

import java.util.ArrayList;

/**
 * Typed section extending XWBaseTypeModel that exposes a list of recycle items through a getter
 * and has no setter.
 */
public class XWRecycleSectionModel extends XWBaseTypeModel {
    private ArrayList<XWRecycleItem> list;

    public ArrayList<XWRecycleItem> getList() {
        return list;
    }
}
