package com.tencent.qqxianwu.business.recycle;

import android.text.TextUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down does nothing because the grid only allows pulling from the end.
 */
class RecycleSearchActivity$3 implements PullToRefreshBase.OnRefreshListener2<GridView> {
    RecycleSearchActivity$3(RecycleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Reuses the last keyword, the current page and the category, so it continues the latest
        // search. Before any search there is nothing to continue.
        if (TextUtils.isEmpty(this.activity.keyword)) {
            refreshView.onRefreshComplete();
            return;
        }
        this.activity.searchManager.searchProductsByCategories(this.activity.keyword, this.activity, this.activity.page, this.activity.buildCategoryIds(this.activity.category));
    }

    final RecycleSearchActivity activity;
}
