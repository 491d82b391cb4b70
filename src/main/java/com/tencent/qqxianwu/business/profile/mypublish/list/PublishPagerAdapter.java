/*
 * Supplies a fixed number of pager pages, creating each page's fragment through the
 * FragmentFactory singleton from its position and the page type given at construction.
 * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
 * position yet.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tencent.qqxianwu.business.profile.mypublish.type.PageType;

public class PublishPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;
    private PageType pageType;

    public PublishPagerAdapter(FragmentManager fm, int count, PageType pageType) {
        super(fm);
        this.pageCount = count;
        this.pageType = pageType;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getInstance().createFragment(position, pageType);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
