/*
 * One-shot layout listener used when SaleFragment has a banner but no category row: on the first
 * global layout it unregisters itself, then appends bannerView to headerSection.
 */
package com.tencent.qqxianwu.business.trade;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class AddHeaderListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SaleFragment fragment;

    AddHeaderListener(SaleFragment fr) {
        fragment = fr;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        fragment.headerSection.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.headerSection.addView(fragment.bannerView);
                                                 
    }
}
