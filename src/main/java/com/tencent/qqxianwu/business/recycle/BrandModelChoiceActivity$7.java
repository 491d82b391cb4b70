package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductSearchResultCallback;

import java.util.concurrent.atomic.AtomicInteger;

class BrandModelChoiceActivity$7 implements ProductSearchResultCallback {
    private static final AtomicInteger latestRequest = new AtomicInteger();
    private final int request;
    final BrandModelChoiceActivity activity;

    BrandModelChoiceActivity$7(BrandModelChoiceActivity activity){
        this.activity=activity;
        this.request = latestRequest.incrementAndGet();
    }

    /**
     * Handles the result of a manufacturer click. onItemClick reset pageIndex to 0, so it becomes
     * 1 here. productResults and the adapter data are replaced, not appended.
     */
    @Override
    public void onSearchResultLoaded(AHSProductSearchResultRsp rsp) {
        if (rsp != null && this.request == latestRequest.get()) {
            this.activity.productResults = rsp.getData();
            this.activity.childAdapter.setResults(this.activity.productResults);
            this.activity.pageIndex++;
        }
    }
}
