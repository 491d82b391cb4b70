/*
 * Shows the recycle screen as three pager pages with a matching row of three tabs. onCreate builds
 * the tabs, wires their clicks, installs a three-page pager of recycle fragments and then opens
 * the page named by the intent's "status" extra. Tab clicks move the pager and pager swipes move
 * the highlight, both through selectTab, which keeps just one tab selected.
 */
package com.tencent.qqxianwu.business.profile.myrecycle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.MyPublishBaseActivity;
import com.tencent.qqxianwu.business.profile.mypublish.list.PublishPagerAdapter;
import com.tencent.qqxianwu.business.profile.mypublish.type.PageType;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

// 我的回收页面
public class MyRecycleActivity extends MyPublishBaseActivity {

    private TextView allTag;
    private TextView inProgressTag;
    private TextView doneTag;

    /**
     * Tabs in page order, so a page index is also a tab index.
     */
    private ArrayList<TextView> tabs = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的回收");
        setTabCount(3);
        // Order matters: click listeners need the tab views from initTabs, and the page switch in
        // setupListeners comes after the pager adapter is set.
        initTabs();
        bindTabClicks();
        initPager();
        setupListeners();
    }

    // 根据传入的状态切换到对应页面
    private void setupListeners() {
        // "pre", "ing" and "done" open pages 0, 1 and 2; a missing or other value leaves the pager
        // alone with tab 0 selected by initTabs.
        String status = getIntent().getStringExtra("status");
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("pre")) {
                setCurrentPage(0, true);
                selectTab(0);
            } else if (status.equals("ing")) {
                //进行中
                setCurrentPage(1, true);
                selectTab(1);
            } else if (status.equals("done")) {
                //已完成
                setCurrentPage(2, true);
                selectTab(2);
            }
        }
    }

    private void initTabs() {
        // Tabs are inflated into the base class's recycle tab layout; this local name shadows the
        // field, hence this.tabs below.
        View tabs = getLayoutInflater().inflate(R.layout.tabs_my_recycle, getRecycleTabLayout());

        allTag = (TextView) tabs.findViewById(R.id.recycle_all_tag);
        inProgressTag = (TextView) tabs.findViewById(R.id.recycle_in_progress_tag);
        doneTag = (TextView) tabs.findViewById(R.id.recycle_done_tag);

        this.tabs.add(allTag);
        this.tabs.add(inProgressTag);
        this.tabs.add(doneTag);

        // Tab 0 is highlighted until a status extra, click or swipe changes it.
        selectTab(0);
    }

    private void bindTabClicks() {
        allTag.setOnClickListener(this);
        inProgressTag.setOnClickListener(this);
        doneTag.setOnClickListener(this);
    }

    private void initPager() {
        PublishPagerAdapter adapter = new PublishPagerAdapter(getSupportFragmentManager(), 3, PageType.MY_RECYCLE);
        setPagerAdapter(adapter);
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);

        selectTab(i);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each tab reports its own stats event, then moves the pager and highlights itself.
        switch (v.getId()) {
            case R.id.recycle_all_tag:
                // 全部
                StatsHelper.reportEvent(this, "P-010-023");
                setCurrentPage(0, true);
                selectTab(0);
                break;
            case R.id.recycle_in_progress_tag:
                // 进行中
                StatsHelper.reportEvent(this, "P-010-024");
                setCurrentPage(1, true);
                selectTab(1);
                break;
            case R.id.recycle_done_tag:
                // 已完成
                StatsHelper.reportEvent(this, "P-010-025");
                setCurrentPage(2, true);
                selectTab(2);
                break;

            default:
                break;
        }
    }

    /**
     * Selects only the tab at index and clears the rest; an index outside 0 to 2 clears every tab.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            if (index == i) {
                tabs.get(i).setSelected(true);
            } else {
                tabs.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the tab view references held in the list.
        tabs.clear();
    }
}
