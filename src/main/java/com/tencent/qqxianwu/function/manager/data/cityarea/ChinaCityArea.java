/*
 * Top-level holder whose data list contains ChinaFilterModel entries, the outermost level of the
 * filter nesting.
 */
package com.tencent.qqxianwu.function.manager.data.cityarea;

import java.util.ArrayList;

public class ChinaCityArea {
    private ArrayList<ChinaFilterModel> data;

    public ArrayList<ChinaFilterModel> getData() {
        return data;
    }

}
