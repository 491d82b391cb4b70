/*
 * Click handler for views whose tag holds a keyword: it reports a stats event, puts the tag text
 * into the search box of SearchOnlyActivity through setSearchTextSilently with the stored watcher,
 * and then searches for that text.
 */
package com.tencent.qqxianwu.business.search;

import android.text.TextWatcher;
import android.view.View;

import com.tencent.qqxianwu.function.stats.StatsHelper;

class SearchOnlyClickListener implements View.OnClickListener{
    final  SearchOnlyActivity activity;
    private TextWatcher watcher;

    public SearchOnlyClickListener(SearchOnlyActivity activity, TextWatcher watcher) {
        this.activity = activity;
        this.watcher = watcher;
    }

    @Override
    public void onClick(View v) {
        //添加搜索statsReport
        StatsHelper.reportEvent(activity.getApplicationContext(), "P-006-002");
        activity.setSearchTextSilently(v.getTag().toString(), watcher);
        activity.performSearch(v.getTag().toString());
    }
}
