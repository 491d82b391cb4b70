/*
 * Binds the express info screen's four views by looking each one up by its resource id and casting
 * it into the activity field, and unbind nulls them again.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tencent.qqxianwu.R;

public class ReviewExpressNoInfoActivity$$ViewBinder<T extends ReviewExpressNoInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Required lookups make bind fail when the layout lacks an id, and the quoted field name
    // identifies the missing view in that error.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.expressValueTextView, "field 'expressValueTextView'");
    target.expressValueTextView = finder.castView(view, R.id.expressValueTextView, "field 'expressValueTextView'");
    view = finder.findRequiredView(source, R.id.expressNumberValueTextView, "field 'expressNumberValueTextView'");
    target.expressNumberValueTextView = finder.castView(view, R.id.expressNumberValueTextView, "field 'expressNumberValueTextView'");
  }

  /**
   * Clearing the four fields stops the activity from holding its views after they are released.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.expressValueTextView = null;
    target.expressNumberValueTextView = null;
  }
}
