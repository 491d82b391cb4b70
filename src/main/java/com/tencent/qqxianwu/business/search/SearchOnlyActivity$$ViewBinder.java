/*
 * Wires the five view fields of a SearchOnlyActivity to the views with matching ids found in the
 * given source, and clears them again on unbind. Each field is looked up with findRequiredView,
 * which gets the field description for its error message, then cast to the field's declared type.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tencent.qqxianwu.R;

public class SearchOnlyActivity$$ViewBinder<T extends SearchOnlyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound in declaration order, so a missing id fails at that field's lookup, before
   * any later field is assigned.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_imageView, "field 'returnImageView'");
    target.returnImageView = finder.castView(view, R.id.return_imageView, "field 'returnImageView'");
    view = finder.findRequiredView(source, R.id.search_editText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_editText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.clear_text_button, "field 'clearTextButton'");
    target.clearTextButton = finder.castView(view, R.id.clear_text_button, "field 'clearTextButton'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'pullToRefreshListview'");
    target.pullToRefreshListview = finder.castView(view, R.id.pull_to_refresh_listview, "field 'pullToRefreshListview'");
    view = finder.findRequiredView(source, R.id.search_hint_listView, "field 'searchHintListView'");
    target.searchHintListView = finder.castView(view, R.id.search_hint_listView, "field 'searchHintListView'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.returnImageView = null;
    target.searchEditText = null;
    target.clearTextButton = null;
    target.pullToRefreshListview = null;
    target.searchHintListView = null;
  }
}
