package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.v;
import android.view.ViewGroup;

import com.tencent.qqxianwu.business.profile.mypublish.type.PageType;

/**
 * Every page comes from FragmentFactory, keyed by position and the pageType fixed at construction.
 */
public class PublishPagerAdapter extends aa {
    private int pageCount;
    private PageType pageType;

    public PublishPagerAdapter(v fm, int count, PageType pageType) {
        super(fm);
        this.pageCount = count;
        this.pageType = pageType;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return super.a(container, position);
    }

    @Override
    public Fragment a(int position) {
        return FragmentFactory.getInstance().createFragment(position, pageType);
    }

    /**
     * This is the count given to the constructor, and it never changes.
     */
    @Override
    public int b() {
        return pageCount;
    }

}
