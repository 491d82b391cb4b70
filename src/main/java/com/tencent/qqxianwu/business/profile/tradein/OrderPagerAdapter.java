/*
 * Backs a ViewPager with a fixed list of page views built beforehand. The view at a position is
 * added to the container when the pager asks for it and removed when the pager drops it, and that
 * view is returned as the page key.
 */
package com.tencent.qqxianwu.business.profile.tradein;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class OrderPagerAdapter extends PagerAdapter {

	private List<View> pages;
	final TradeInActivity activity;

	public OrderPagerAdapter(final TradeInActivity activity, final List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView(pages.get(position));
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public boolean isViewFromObject(final View arg0, final Object arg1) {
		// Matches because instantiateItem returns the very view it added.
		return arg0 == arg1;
	}

}
