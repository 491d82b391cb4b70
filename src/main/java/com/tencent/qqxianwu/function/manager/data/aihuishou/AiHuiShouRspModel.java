/*
 * Response holder that adds a list of AiHuiShouCategoryModel entries to what AHSBaseRsp carries,
 * and the list is exposed only through a getter.
 */
package com.tencent.qqxianwu.function.manager.data.aihuishou;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class AiHuiShouRspModel extends AHSBaseRsp {

    private ArrayList<AiHuiShouCategoryModel> data;

    public ArrayList<AiHuiShouCategoryModel> getData() {
        return data;
    }
}
