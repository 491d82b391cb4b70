/*
 * ButterKnife view binder for VerifyPhoneNumberActivity that fills its six annotated view fields
 * from the layout by id. Each lookup goes through findRequiredView, so binding fails if any of the
 * ids is missing from source. castView then converts the found view to the field's declared type.
 * unbind sets the same six fields back to null.
 */
package com.tencent.qqxianwu.component.verify;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class VerifyPhoneNumberActivity$$ViewBinder<T extends VerifyPhoneNumberActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error message when the id cannot be found or the view
    // cannot be cast.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.phoneTitleTextView, "field 'phoneTitleTextView'");
    target.phoneTitleTextView = finder.castView(view, R.id.phoneTitleTextView, "field 'phoneTitleTextView'");
    view = finder.findRequiredView(source, R.id.verifyCodeEditText, "field 'verifyCodeEditText'");
    target.verifyCodeEditText = finder.castView(view, R.id.verifyCodeEditText, "field 'verifyCodeEditText'");
    view = finder.findRequiredView(source, R.id.sendVerifyCodeTextView, "field 'sendVerifyCodeTextView'");
    target.sendVerifyCodeTextView = finder.castView(view, R.id.sendVerifyCodeTextView, "field 'sendVerifyCodeTextView'");
    view = finder.findRequiredView(source, R.id.confirmTextView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirmTextView, "field 'confirmTextView'");
  }

  @Override
  public void unbind(T target) {
    // Releasing the view references lets the activity's views be collected after it is destroyed.
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.phoneTitleTextView = null;
    target.verifyCodeEditText = null;
    target.sendVerifyCodeTextView = null;
    target.confirmTextView = null;
  }
}
