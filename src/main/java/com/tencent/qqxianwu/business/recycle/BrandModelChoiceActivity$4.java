package com.tencent.qqxianwu.business.recycle;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;

/**
 * Refresh listener for the product list. Only b does any work: it requests the page at the current
 * pageIndex for the selected manufacturer. a is empty.
 */
class BrandModelChoiceActivity$4 implements OnRefreshListener2<ListView> {
    final BrandModelChoiceActivity activity;

    BrandModelChoiceActivity$4(BrandModelChoiceActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        new RecycleApi().searchProductsByCategoryAndManufacturer(Integer.valueOf(this.activity.categoryId),
                this.activity.selectedBrandId, new BrandModelChoiceActivity$4$1(this), this.activity.pageIndex);
    }
}
