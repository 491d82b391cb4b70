/*
 * Shows the user's own listings as four pager pages with a matching row of four tabs. onCreate
 * inflates the tabs, wires their clicks, installs a PublishPagerAdapter and then picks a start
 * page from the intent's status extra. Tab clicks move the pager and pager swipes move the tab
 * highlight, so selectTab keeps the tab row in step with the page either way.
 */
package com.tencent.qqxianwu.business.profile.mypublish;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.MyPublishBaseActivity;
import com.tencent.qqxianwu.business.profile.mypublish.list.PublishPagerAdapter;
import com.tencent.qqxianwu.business.profile.mypublish.type.PageType;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

public class MyPublishRefactorActivity extends MyPublishBaseActivity implements ViewPager.OnPageChangeListener {

    private TextView waitForSellTextView;
    private TextView inSellTextView;
    private TextView doneTextView;
    private TextView pullTextView;

    private ArrayList<TextView> tabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我发布的");
        // The tab count, the four tab views and the pager adapter's page count must all stay at 4
        // together.
        setTabCount(4);
        initTabs();
        // Must follow initTabs, which assigns the text views these listeners are set on.
        // setupListeners runs after setupPager, so the adapter is set before a start page is
        // chosen.
        setTabListeners();
        setupPager();
        setupListeners();
    }

    /**
     * Picks the start page from the status extra: "pre" is page 0, "ing" is 1, "done" is 2 and
     * "frozen" is 3. A missing or unknown value leaves the pager alone and keeps tab 0, which
     * initTabs selected, highlighted.
     */
    private void setupListeners() {
        String status = getIntent().getStringExtra("status");
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("pre")) {
                setCurrentPage(0, true);
                selectTab(0);
            } else if (status.equals("ing")) {
                setCurrentPage(1, true);
                selectTab(1);
            } else if (status.equals("done")) {
                setCurrentPage(2, true);
                selectTab(2);
            } else if (status.equals("frozen")) {
                setCurrentPage(3, true);
                selectTab(3);
            }
        }
    }

    private void initTabs() {
        // The tab layout is inflated straight into the base class's tab container. The order the
        // views are added to tabViews below fixes each tab's index for selectTab.
        View tabView = getLayoutInflater().inflate(R.layout.tabs_my_publish, getRecycleTabLayout());

        waitForSellTextView = (TextView) tabView.findViewById(R.id.waitForSellTextView);
        inSellTextView = (TextView) tabView.findViewById(R.id.inSellTextView);
        doneTextView = (TextView) tabView.findViewById(R.id.doneTextView);
        pullTextView = (TextView) tabView.findViewById(R.id.pullTextView);

        tabViews.add(waitForSellTextView);
        tabViews.add(inSellTextView);
        tabViews.add(doneTextView);
        tabViews.add(pullTextView);

        selectTab(0);
    }

    private void setTabListeners() {
        waitForSellTextView.setOnClickListener(this);
        inSellTextView.setOnClickListener(this);
        doneTextView.setOnClickListener(this);
        pullTextView.setOnClickListener(this);
    }

    private void setupPager() {
        PublishPagerAdapter adapter = new PublishPagerAdapter(getSupportFragmentManager(), 4, PageType.MY_PUBLISH);
        setPagerAdapter(adapter);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
        super.onPageSelected(position);
        selectTab(position);
    }

    @Override
    public void onClick(View v) {
        // Each tab reports its own stats event before the pager moves. Clicks on any other view
        // only reach the base class handler.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.waitForSellTextView:
                StatsHelper.reportEvent(getApplicationContext(), "P-010-005");
                setCurrentPage(0, true);
                selectTab(0);
                break;
            case R.id.inSellTextView:
                StatsHelper.reportEvent(getApplicationContext(), "P-010-006");
                setCurrentPage(1, true);
                selectTab(1);
                break;
            case R.id.doneTextView:
                StatsHelper.reportEvent(getApplicationContext(), "P-010-007");
                setCurrentPage(2, true);
                selectTab(2);
                break;
            case R.id.pullTextView:
                StatsHelper.reportEvent(getApplicationContext(), "P-010-022");
                setCurrentPage(3, true);
                selectTab(3);
                break;

            default:
                break;
        }
    }

    /**
     * Selects only the tab at position and clears the others. A position outside 0 to 3 clears
     * every tab.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (position == i) {
                tabViews.get(i).setSelected(true);
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabViews.clear();
    }
}
