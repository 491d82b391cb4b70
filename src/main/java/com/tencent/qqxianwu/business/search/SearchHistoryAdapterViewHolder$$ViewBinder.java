/*
 * Finds the history row's text view by id and assigns it to the holder, failing if the layout
 * lacks it. unbind clears the field so the holder no longer keeps the view.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class SearchHistoryAdapterViewHolder$$ViewBinder<T extends SearchHistoryAdapterViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_history_textView, "field 'historyTv'");
        target.historyTv = finder.castView(view, R.id.search_history_textView, "field 'historyTv'");
    }

    @Override
    public void unbind(T target) {
        target.historyTv = null;
    }
}
