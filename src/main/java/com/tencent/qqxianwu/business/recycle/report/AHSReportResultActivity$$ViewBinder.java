/*
 * Binds the report screen's back label, title label and list view by resource id onto the
 * activity's fields, and clears them again on unbind.
 */
package com.tencent.qqxianwu.business.recycle.report;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class AHSReportResultActivity$$ViewBinder<T extends AHSReportResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks that id, and castView fails
    // if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulling the fields drops the view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.listView = null;
  }
}
