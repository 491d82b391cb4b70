/*
 * Holds a typed list of banners and inherits its type string from XWBaseTypeModel.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import java.util.ArrayList;

public class XWBannerModel extends XWBaseTypeModel {

    private ArrayList<XWBannerData> list;

    public ArrayList<XWBannerData> getList() {
        return list;
    }
}
