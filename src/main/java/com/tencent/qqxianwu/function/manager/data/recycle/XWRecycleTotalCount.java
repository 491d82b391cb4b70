package com.tencent.qqxianwu.function.manager.data.recycle;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

/**
 * Response extending XWBaseRsp, so it inherits the ret code, and adding a TotalCountDataModel
 * payload in data.
 */
public class XWRecycleTotalCount extends XWBaseRsp {
    private TotalCountDataModel data;

    public TotalCountDataModel getData() {
        return data;
    }

    public void setData(TotalCountDataModel data) {
        this.data = data;
    }
}
