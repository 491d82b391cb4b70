/*
 * Delivers an InquiryPriceResultRsp through onPriceLoaded, or signals absence through onEmpty.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResultRsp;

public interface InquiryPriceResultCallback {
	void onEmpty();
	void onPriceLoaded(InquiryPriceResultRsp rsp);
}
