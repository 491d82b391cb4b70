/*
 * Connects the category screen's toolbar text views, grid and search icon to views looked up under
 * the source, and nulls them on unbind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class RecycleCategoryListActivity$$ViewBinder<T extends RecycleCategoryListActivity> implements ViewBinder<T> {
  /**
   * All five views are required: a missing id stops binding with an error naming the field, and
   * castView converts each found view to its field's type, so a view of the wrong class fails here
   * too.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    target.toolbarLeftTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.toolbarBackHomeTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'"), R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    target.searchIv = finder.castView((View) finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'"), R.id.search_iv, "field 'searchIv'");
  }

  /**
   * Clears all five references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.gridView = null;
    target.toolbarBackHomeTextView = null;
    target.searchIv = null;
  }
}
