/*
 * Binds the six views of the add-express-number screen into AddExpressNoActivity's fields, and
 * releases them again. bind looks each id up in source as a required view and casts it to the
 * field's type. The layout must therefore contain all six ids with compatible view types.
 * AddExpressNoActivity.onCreate triggers this through ButterKnife.bind(this) before any field is
 * used, and its click and popup code relies on these references. unbind sets them all to null.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class AddExpressNoActivity$$ViewBinder<T extends AddExpressNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.expressLayout, "field 'expressLayout'");
    target.expressLayout = finder.castView(view, R.id.expressLayout, "field 'expressLayout'");
    view = finder.findRequiredView(source, R.id.express_number_editText, "field 'expressNumberEditText'");
    target.expressNumberEditText = finder.castView(view, R.id.express_number_editText, "field 'expressNumberEditText'");
    view = finder.findRequiredView(source, R.id.confirmTextView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirmTextView, "field 'confirmTextView'");
    view = finder.findRequiredView(source, R.id.expressNameTextView, "field 'expressNameTextView'");
    target.expressNameTextView = finder.castView(view, R.id.expressNameTextView, "field 'expressNameTextView'");
  }

  /**
   * Clears exactly the fields that bind assigned, so no view outlives the unbind call through the
   * activity.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.expressLayout = null;
    target.expressNumberEditText = null;
    target.confirmTextView = null;
    target.expressNameTextView = null;
  }
}
