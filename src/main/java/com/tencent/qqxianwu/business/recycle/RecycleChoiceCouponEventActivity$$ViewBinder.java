/*
 * Binds the coupon and event selection screen's toolbar views, list and confirm button on the
 * target, and clears them on unbind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class RecycleChoiceCouponEventActivity$$ViewBinder<T extends RecycleChoiceCouponEventActivity> implements ViewBinder<T> {
  /**
   * All four lookups are required; a missing id, or a view that cannot be cast to the field's
   * type, makes binding fail with the quoted field name.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    target.toolbarLeftTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.confirmTextView = finder.castView((View) finder.findRequiredView(source, R.id.confirmTextView, "field 'confirmTextView'"), R.id.confirmTextView, "field 'confirmTextView'");
  }

  /**
   * Nulls the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.listView = null;
    target.confirmTextView = null;
  }
}
