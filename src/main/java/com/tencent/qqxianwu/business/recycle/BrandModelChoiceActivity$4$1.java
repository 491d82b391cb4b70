package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductSearchResultCallback;

import java.util.ArrayList;

class BrandModelChoiceActivity$4$1 implements ProductSearchResultCallback {
    final BrandModelChoiceActivity$4 parent;

    BrandModelChoiceActivity$4$1(BrandModelChoiceActivity$4 parent){
        this.parent=parent;
    }

    /**
     * Appends the next page to productResults and creates the list if it is null. pageIndex
     * advances only on a non-empty page, so after an empty page the next pull asks for the same
     * index again. Nothing is appended while mainAdapter is null. onRefreshComplete() runs on every path.
     */
    @Override
    public void onSearchResultLoaded(AHSProductSearchResultRsp rsp) {
        if (this.parent.activity.mainAdapter == null) {
            this.parent.activity.childBrandListView.onRefreshComplete();
            return;
        }

        if (rsp != null && rsp.getData() != null && rsp.getData().size() != 0) {
            if (this.parent.activity.productResults == null) {
                this.parent.activity.productResults = new ArrayList<>();
            }
            for (AHSProductSearchResult result : rsp.getData()) {
                this.parent.activity.productResults.add(result);
            }

            this.parent.activity.pageIndex++;
            this.parent.activity.childAdapter.setResults(this.parent.activity.productResults);
        }

        this.parent.activity.childBrandListView.onRefreshComplete();
    }
}
