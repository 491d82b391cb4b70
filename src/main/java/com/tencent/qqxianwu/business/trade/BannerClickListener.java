/*
 * Handles a tap on a banner page. A banner at a valid index with a non-empty link has its URL
 * stored in the fragment; unless a login gate stops it, a stats event is reported and the fragment
 * opens that URL.
 */
package com.tencent.qqxianwu.business.trade;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerData;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.Properties;

class BannerClickListener implements ViewActionListener {

    final SaleFragment fragment;

    BannerClickListener(SaleFragment ob) {
        fragment = ob;
    }

    @Override
    public void onViewAction(int position, View ignored) {
        // A null list, or a position at or past the list size, is ignored.
        if (fragment.bannerList != null && fragment.bannerList.size() > position) {
            XWBannerData selectedItem = fragment.bannerList.get(position);
            if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getLink())) {
                // Stored before the login check, so a later login result can still open this URL
                // through openWebLink.
                fragment.pendingUrl = selectedItem.getLink();
                if (selectedItem.getEnsure_login() == 1 && fragment.checkLoginRequired()) {
                    return;
                }
                Properties p = new Properties();
                p.put("banner", selectedItem.getLink());
                StatsHelper.reportEventWithProps(fragment.getActivity(), "P-015-010", p);
                fragment.openWebLink();
            }
        }
    }

}
