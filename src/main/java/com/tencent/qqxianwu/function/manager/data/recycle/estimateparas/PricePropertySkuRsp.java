/*
 * Extends AHSBaseRsp with a single InquirySkuDataModel as data, which itself carries a
 * PriceProperty list and a SkusModel list; data is null until setData is called.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.estimateparas;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquirySkuDataModel;

public class PricePropertySkuRsp extends AHSBaseRsp {
    private InquirySkuDataModel data;

    public InquirySkuDataModel getData() {
        return data;
    }

    public void setData(InquirySkuDataModel data) {
        this.data = data;
    }
}
