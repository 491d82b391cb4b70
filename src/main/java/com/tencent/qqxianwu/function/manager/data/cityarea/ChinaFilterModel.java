/*
 * Outer filter level whose child list holds CityFilterModel entries, and each of those in turn
 * holds AreaFilterModel children.
 */
package com.tencent.qqxianwu.function.manager.data.cityarea;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

import java.util.ArrayList;

public class ChinaFilterModel extends BaseFilterModel {
    private ArrayList<CityFilterModel> child;

    public ArrayList<CityFilterModel> getChild() {
        return child;
    }
}
