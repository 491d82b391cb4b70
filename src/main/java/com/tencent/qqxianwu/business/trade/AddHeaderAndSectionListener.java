/*
 * One-shot layout listener for SaleFragment's header: on the first global layout after
 * registration it unregisters itself, then appends the banner and, after it, the category row to
 * headerSection.
 */
package com.tencent.qqxianwu.business.trade;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class AddHeaderAndSectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SaleFragment fragment;

    AddHeaderAndSectionListener(SaleFragment fr) {
        fragment = fr;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        fragment.headerSection.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.headerSection.addView(fragment.bannerView);
        // A category row that reports a parent is first removed from headerSection before being
        // added after the banner.
        if(fragment.categoryView.getParent() != null){
            fragment.headerSection.removeView(fragment.categoryView);
        }
        fragment.headerSection.addView(fragment.categoryView);                                    
    }
}
