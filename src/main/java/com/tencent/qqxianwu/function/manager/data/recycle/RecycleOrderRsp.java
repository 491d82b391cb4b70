package com.tencent.qqxianwu.function.manager.data.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.order.XBRecycleOrder;

/**
 * Response extending AHSBaseRsp that wraps a single XBRecycleOrder in its data field.
 */
public class RecycleOrderRsp extends AHSBaseRsp {
    private XBRecycleOrder data;

    public XBRecycleOrder getData() {
        return data;
    }

    public void setData(XBRecycleOrder data) {
        this.data = data;
    }
}
