/*
 * Base screen for a user's published items: a toolbar, a tab container, a ViewPager and an
 * underline indicator. onCreate inflates the layout, binds views and attaches listeners.
 * Subclasses then supply the title, adapter, tabs and tab count through the protected methods.
 * setTabCount sets the indicator's width from the screen width. Each page selection slides the
 * indicator by that width times the page index.
 */
package com.tencent.qqxianwu.business.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;

/**
 * 我发布的商品
 */
public class MyPublishBaseActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.root_rl)
    RelativeLayout rootRl;
    @Bind(R.id.myRecycleTabLayout)
    LinearLayout myRecycleTabLayout;
    @Bind(R.id.my_publish_vp)
    ViewPager myPublishVp;

    /**
     * Width in pixels of one tab's indicator. It stays 0 until setTabCount is called.
     */
    private int indicatorWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_base);
        // Binding must come before setupListeners, which reads the bound fields.
        ButterKnife.bind(MyPublishBaseActivity.this);

        setupListeners();
    }

    private void setupListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        myPublishVp.addOnPageChangeListener(this);
    }

    protected LinearLayout getRecycleTabLayout() {
        return myRecycleTabLayout;
    }

    protected void setTitle(String title) {
        toolbarTitleTextView.setText(title);
    }

    protected void setPagerAdapter(PagerAdapter adapter) {
        myPublishVp.setAdapter(adapter);
    }

    protected void setCurrentPage(int page, boolean smoothScroll) {
        // Ignores the request when there is no adapter yet or the page index is at or past the
        // page count.
        if (myPublishVp.getAdapter() == null || page >= myPublishVp.getAdapter().getCount()) {
            return;
        }
        myPublishVp.setCurrentItem(page, smoothScroll);
    }

    /**
     * For example, on a 1080-pixel-wide screen with 3 tabs the indicator becomes 360 wide. A count
     * of 0 or less falls back to the full width.
     */
    protected void setTabCount(int count) {
        int width = DisplayUtil.getDisplayMetrics(MyPublishBaseActivity.this).widthPixels;
        ViewGroup.LayoutParams layoutParams = bottomLine.getLayoutParams();
        if (count <= 0) {
            indicatorWidth = width;
        } else {
            indicatorWidth = width / count;
        }
        layoutParams.width = indicatorWidth;
        bottomLine.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left view is handled: it closes the screen.
        switch (v.getId()) {
            case R.id.toolbar_left_textView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting page 2 with a 360-pixel indicator slides it to 720 over 250 ms.
        // If setTabCount was never called, indicatorWidth is 0 and the indicator stays put.
        bottomLine.animate().setDuration(250).translationX(indicatorWidth * position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
