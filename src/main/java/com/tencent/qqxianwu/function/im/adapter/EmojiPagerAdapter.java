/*
 * Serves a fixed list of prebuilt emoji page views to a ViewPager, adding a page to the pager when
 * it is instantiated and removing it when it is destroyed.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 表情翻页适配器
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public EmojiPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough here.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (pages != null && pages.size() > position) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }

    /**
     * A position outside the list adds nothing and returns null; destroyItem likewise ignores such
     * positions.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        if (pages != null && pages.size() > position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }
        return null;
    }
}
