/*
 * Looks up the four text views of one inspection report row by resource id and stores them on the
 * row holder. Unbinding nulls those fields again.
 */
package com.tencent.qqxianwu.business.recycle.report;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class ReportAdapter$ViewHolder$$ViewBinder<T extends ReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the row layout lacks the id. castView
    // fails with the same name if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.filterKeyTextView, "field 'filterKeyTextView'");
    target.filterKeyTextView = finder.castView(view, R.id.filterKeyTextView, "field 'filterKeyTextView'");
    view = finder.findRequiredView(source, R.id.filterValueTextView, "field 'filterValueTextView'");
    target.filterValueTextView = finder.castView(view, R.id.filterValueTextView, "field 'filterValueTextView'");
    view = finder.findRequiredView(source, R.id.checkResultTextView, "field 'checkResultTextView'");
    target.checkResultTextView = finder.castView(view, R.id.checkResultTextView, "field 'checkResultTextView'");
    view = finder.findRequiredView(source, R.id.checkResultKeyTextView, "field 'checkResultKeyTextView'");
    target.checkResultKeyTextView = finder.castView(view, R.id.checkResultKeyTextView, "field 'checkResultKeyTextView'");
  }

  /**
   * Clearing the fields releases the view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.filterKeyTextView = null;
    target.filterValueTextView = null;
    target.checkResultTextView = null;
    target.checkResultKeyTextView = null;
  }
}
