/*
 * Binds the holder's single text field to the view with id search_history_textView inside the
 * given source, failing with the field description if it is absent, and clears that field on
 * unbind.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tencent.qqxianwu.R;

public class SearchQuickHintAdapter$ViewHolder$$ViewBinder<T extends SearchQuickHintAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_history_textView, "field 'searchHistoryTextView'");
    target.searchHistoryTextView = finder.castView(view, R.id.search_history_textView, "field 'searchHistoryTextView'");
  }

  @Override public void unbind(T target) {
    target.searchHistoryTextView = null;
  }
}
