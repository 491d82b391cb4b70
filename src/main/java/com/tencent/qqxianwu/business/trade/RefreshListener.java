/*
 * Pull-to-refresh handler for the sale grid that reads and resets SaleFragment's paging fields;
 * neither direction starts a load while the fragment is loading.
 */
package com.tencent.qqxianwu.business.trade;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tencent.qqxianwu.function.manager.cache.TradeDataCache;
import com.tencent.qqxianwu.function.stats.StatsHelper;

class RefreshListener implements OnRefreshListener2<HeaderGridView> {

    final SaleFragment fragment;

    RefreshListener(SaleFragment f) {
        fragment = f;
    }

    // pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        if (!fragment.loadingInProgress) {
            // Paging restarts at page 1 and the requested-page set is emptied, so every page can
            // be fetched again.
            fragment.endReached = false;
            fragment.page = 1;
            fragment.requestedPages.clear();

            TradeDataCache.getInstance().reload(null);
            StatsHelper.reportEvent(fragment.getActivity(), "P-004-004");
        }
    }

    // pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // Clearing requestId makes onPage accept whatever page result comes next.
        fragment.requestId = null;
        if (!fragment.loadingInProgress) {
            if (!fragment.endReached) {
                fragment.loadNextPage();
            } else {
                // With no more pages, the pull indicator is simply closed.
                fragment.gridView.onRefreshComplete();
            }
        }
    }

}
