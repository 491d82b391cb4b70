/*
 * Adds a FrozenReasonData payload to the shared XWBaseRsp response fields; data stays null until
 * setData is called or the field is filled.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

/**
 * 查询冻结原因
 */

public class FrozenReasonRsp extends XWBaseRsp {

    private FrozenReasonData data;

    public FrozenReasonData getData() {
        return data;
    }

    public void setData(FrozenReasonData data) {
        this.data = data;
    }

}
