/*
 * Posted by SaleFragment's back-to-top button to smoothly scroll the grid's inner view to position
 * 0.
 */
package com.tencent.qqxianwu.business.trade;

class ScrollToTopRunnable implements Runnable {

    final SaleFragment fragment;

    ScrollToTopRunnable(SaleFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void run() {
        fragment.gridView.getRefreshableView().smoothScrollToPosition(0);
    }

}
