/*
 * Binds six views of the order-detail layout into the matching fields of an
 * AHSOrderDetailActivity, and clears those fields again on unbind. ButterKnife.bind(this) passes
 * the activity as both target and source, so bind must run after the layout has been set.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class AHSOrderDetailActivity$$ViewBinder<T extends AHSOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id, failing with the quoted field description if it is
   * missing, and then casts it to the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    target.toolbarRightTextView = finder.castView(view, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tipsTextView, "field 'tipsTextView'");
    target.tipsTextView = finder.castView(view, R.id.tipsTextView, "field 'tipsTextView'");
  }

  /**
   * Nulls the same six fields so the activity holds no view references after unbinding; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarRightTextView = null;
    target.toolbarTitleTextView = null;
    target.bottomLayout = null;
    target.scrollView = null;
    target.tipsTextView = null;
  }
}
