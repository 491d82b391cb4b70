/*
 * Builds the fragment for one pager page from its index and page type, through a single instance
 * created when the class loads.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.support.v4.app.Fragment;

import com.tencent.qqxianwu.business.profile.mypublish.type.PageType;
import com.tencent.qqxianwu.business.profile.myrecycle.RecycleOrderFragment;

public class FragmentFactory {

    private static FragmentFactory instance = new FragmentFactory();

    public static FragmentFactory getInstance() {
        return instance;
    }

    private FragmentFactory() {

    }

    public Fragment createFragment(int position, PageType type) {

        // For MY_PUBLISH, pages 0 and 3 get a PublishGoodsFragment and pages 1 and 2 an
        // OrderListFragment. Every other type gets a RecycleOrderFragment for any index.
        return (type == PageType.MY_PUBLISH) ?
                (position == 0 || position == 3) ? PublishGoodsFragment.newInstance(position) : OrderListFragment.newInstance(position)
                :RecycleOrderFragment.newInstance(position);
    }

}
