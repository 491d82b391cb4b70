/*
 * Builds a banner header holding a ViewPager and a row of page dots, and advances the pager every
 * intervalMill milliseconds. createHeaderView inflates the header and starts the loop, and
 * updateBanners later swaps the adapter data and rebuilds the dots through setupPager. The loop is
 * a chain of delayed handler messages, each handleMessage posting the next, while looping records
 * whether a chain is pending so a second one is not started. onPageSelected keeps currentPage and
 * the dots in step with the pager, so setupPager can restore the page after a rebuild.
 */
package com.tencent.qqxianwu.component.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.ActivityHandler;
import com.tencent.qqxianwu.common.widget.WrapContentHeightViewPager;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerData;

import java.util.ArrayList;

/*************************************************************************************************
 * Header BannerController
 ****************************************************************************************************/
public class BannerController implements Handler.Callback, ViewPager.OnPageChangeListener {

    private Activity            activity;

    private ViewPager           viewpager;
    private BannerPagerAdapter  adapter;
    private View                headerView;
    private ImageView[]         pageHints;
    private LinearLayout        ll;
    /**
     * Built with this controller as its callback, so the delayed messages reach handleMessage.
     */
    private ActivityHandler     handler;
    private boolean             looping = false;
    /**
     * Last selected page, reapplied by setupPager each time the pager is rebuilt.
     */
    private int 				currentPage = 0;
    private final int   		intervalMill = 3000;

    public BannerController(Activity activity) {
        this.activity = activity;
        handler = new ActivityHandler(this);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(BannerPagerAdapter adapter) {
        // With no activity nothing is inflated, so createHeaderView returns null and viewpager and
        // ll stay unset.
        if (activity == null)   return;
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_push_banner, null);
        viewpager = (WrapContentHeightViewPager) headerView.findViewById(R.id.viewpager);
        ll = (LinearLayout) headerView.findViewById(R.id.ll);
        setupPager(viewpager, adapter, ll, adapter.getCount());

        //开始轮播图循环
        Message message = handler.obtainMessage();
        looping = true;
        handler.sendMessageDelayed(message, intervalMill);
    }

    /**
     * Rebuilds the dot row for counts pages, giving each dot after the first a 20-pixel left
     * margin. A disabled dot marks the selected page, so every dot starts enabled and dot 0 is
     * then disabled.
     */
    private void setupPager(ViewPager vp, PagerAdapter adapter, LinearLayout ll, int counts) {
        ll.removeAllViews();
        pageHints = new ImageView[counts];
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(this);

        for (int i = 0; i < counts; i++) {
            // 循环加入点点
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.select_page_hint_point);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                mLayoutParams.setMargins(0, 0, 0, 0);
            } else {
                mLayoutParams.setMargins(20, 0, 0, 0);
            }
            ll.addView(imageView, mLayoutParams);
            pageHints[i] = imageView;
            imageView.setEnabled(true);
        }

        if (counts != 0)
            pageHints[0].setEnabled(false);

        // With zero or one banner the dots are hidden but still keep their space.
        if (counts <= 1) {
            ll.setVisibility(View.INVISIBLE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }

        //恢复当前页
        vp.setCurrentItem(currentPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Re-enables every dot, then disables the selected one, so exactly one dot shows as
        // current.
        for (int i = 0; i < pageHints.length; i++) {
            pageHints[i].setEnabled(true);
        }

        pageHints[position].setEnabled(false);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    /**
     * initBanner reads the adapter from its parameter, so the field can be set afterwards. Call
     * this before updateBanners, which uses the viewpager and ll set up here.
     */
    public View createHeaderView(BannerPagerAdapter adapter) {
        initBanner(adapter);
        this.adapter = adapter;
        return headerView;
    }

    /**
     * A null list is treated as zero banners.
     */
    public void updateBanners(ArrayList<XWBannerData> res) {
        if (adapter != null)
            adapter.setBanners(res);
        if (res != null) {
            setupPager(viewpager, adapter, ll, res.size());
        } else {
            setupPager(viewpager, adapter, ll, 0);
        }
        // Starts a chain only when none is pending, so one loop never becomes two that each
        // advance the page every interval.
        if (!looping && res != null && res.size() > 0) {
            looping = true;
            handler.sendMessageDelayed(handler.obtainMessage(), intervalMill);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning without posting a new message ends the loop. An initBanner call or an
        // updateBanners call with banners starts it again.
        if (activity.isFinishing()) {
            looping = false;
            return true;
        } else {
            // An empty pager has no page to move to, and the modulo below would divide by zero.
            if (viewpager.getAdapter().getCount() == 0) {
                looping = false;
                return true;
            }

            //更新banner页
            int currentItem = viewpager.getCurrentItem();
            // Wraps to the first page after the last: with 3 pages, item 2 becomes (2 + 1) % 3 =
            // 0.
            viewpager.setCurrentItem((currentItem + 1) % viewpager.getAdapter().getCount());
            currentPage = viewpager.getCurrentItem();

            //定时更新
            Message message = handler.obtainMessage();
            handler.sendMessageDelayed(message, intervalMill);
            return true;
        }
    }
}
