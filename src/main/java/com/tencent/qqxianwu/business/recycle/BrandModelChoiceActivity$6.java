package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductSearchResultCallback;

class BrandModelChoiceActivity$6 implements ProductSearchResultCallback {
    final BrandModelChoiceActivity activity;

    BrandModelChoiceActivity$6(BrandModelChoiceActivity activity){
        this.activity=activity;
    }

    /**
     * Handles the first page for manufacturer -1. It replaces productResults, and pageIndex goes
     * from 0 to 1. A null rsp leaves everything unchanged.
     */
    @Override
    public void onSearchResultLoaded(AHSProductSearchResultRsp rsp) {
        if (rsp != null) {
            this.activity.productResults = rsp.getData();
            this.activity.childAdapter.setResults(rsp.getData());
            this.activity.pageIndex++;
        }
    }
}
