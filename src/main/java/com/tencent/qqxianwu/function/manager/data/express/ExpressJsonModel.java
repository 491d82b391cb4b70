/*
 * Wraps the express company list as a single data field of ExpressModel entries; the list stays
 * null until the private field is filled.
 */
package com.tencent.qqxianwu.function.manager.data.express;

import java.util.ArrayList;

/**
 * 快递公司列表
 */

public class ExpressJsonModel {
    private ArrayList<ExpressModel> data = null;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * object.
     */
    public ArrayList<ExpressModel> getData() {
        return data;
    }
}
