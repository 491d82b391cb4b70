/*
 * Scroll callbacks for the sale grid: they toggle the back-to-top button, ask the fragment for the
 * next page near the end, and re-check whether the category row should be pinned.
 */
package com.tencent.qqxianwu.business.trade;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

    final SaleFragment fragment;

    GridScrollListener(SaleFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL // handler
                // touch-drag
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {// and
            // fling
            fragment.updatePinnedHeader();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (fragment.toTopButton != null) {
            int toTopButtonState = fragment.toTopButton.getVisibility();
            // The button is shown once the first visible item is past index 2 and hidden below it;
            // at exactly 2 it keeps its state.
            if (first > 2 && toTopButtonState == View.GONE) {
                fragment.toTopButton.setVisibility(View.VISIBLE);
            } else if (first < 2 && toTopButtonState == View.VISIBLE) {
                fragment.toTopButton.setVisibility(View.GONE);
            }
        }

        // Near the end means at most three items from first to total, e.g. total 20 and first 17;
        // loadNextPage skips pages already requested.
        if (total != 0 && total - first <= 3) {
            fragment.loadNextPage();
        }

        fragment.updatePinnedHeader();
    }

}
