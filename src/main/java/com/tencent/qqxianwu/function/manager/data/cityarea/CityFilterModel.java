/*
 * Middle filter level between ChinaFilterModel and AreaFilterModel. Its child list holds
 * AreaFilterModel entries and has no setter.
 */
package com.tencent.qqxianwu.function.manager.data.cityarea;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

import java.util.ArrayList;

public class CityFilterModel extends BaseFilterModel {
    private ArrayList<AreaFilterModel> child;

    public ArrayList<AreaFilterModel> getChild() {
        return child;
    }
}
