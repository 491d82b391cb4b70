/*
 * Reply wrapper that adds one estimate as data to the inherited code; data is null when absent.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.inquiry;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

public class InquiryPriceResultRsp extends AHSBaseRsp {
    private InquiryPriceResult data;

    public InquiryPriceResult getData() {
        return data;
    }
}
