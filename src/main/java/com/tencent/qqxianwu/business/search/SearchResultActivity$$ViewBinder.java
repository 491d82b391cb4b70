/*
 * Binds the views of SearchResultActivity for ButterKnife. bind looks up each required view by id
 * in the source and stores it, cast to the field's type, in the activity's package-visible field.
 * unbind sets the same fields back to null. The activity reaches bind through
 * ButterKnife.bind(this) in its onCreate.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.dropmenu.DropFilterTabMenu;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and the description
   * string names the field in that error, so each field in the activity needs a matching view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_editText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_editText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.clear_text_button, "field 'clearTextButton'");
    target.clearTextButton = finder.castView(view, R.id.clear_text_button, "field 'clearTextButton'");
    view = finder.findRequiredView(source, R.id.return_imageView, "field 'returnImageView'");
    target.returnImageView = finder.castView(view, R.id.return_imageView, "field 'returnImageView'");
    view = finder.findRequiredView(source, R.id.search_hint_listView, "field 'searchHintListView'");
    target.searchHintListView = finder.castView(view, R.id.search_hint_listView, "field 'searchHintListView'");
    view = finder.findRequiredView(source, R.id.filter_tab_menu, "field 'filterTabMenu'");
    target.filterTabMenu = finder.castView(view, R.id.filter_tab_menu, "field 'filterTabMenu'");
    view = finder.findRequiredView(source, R.id.filter_gridView, "field 'filterGridView'");
    target.filterGridView = finder.castView(view, R.id.filter_gridView, "field 'filterGridView'");
    view = finder.findRequiredView(source, R.id.no_filter_ImageView, "field 'noFilterImageView'");
    target.noFilterImageView = finder.castView(view, R.id.no_filter_ImageView, "field 'noFilterImageView'");
    // The tab shadow is kept as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.tab_shadow, "field 'mTabShadow'");
    target.mTabShadow = view;
  }

  /**
   * Drops every view reference that bind set, so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.searchEditText = null;
    target.clearTextButton = null;
    target.returnImageView = null;
    target.searchHintListView = null;
    target.filterTabMenu = null;
    target.filterGridView = null;
    target.noFilterImageView = null;
    target.mTabShadow = null;
  }
}
