/*
 * Fills EditGoodsPriceActivity's five view fields by resource ID and clears them on unbind.
 * findRequiredView fails when an ID is absent, and castView converts each view to the field's
 * declared type. Because freightTextView is declared as EditText, freight_textView must be an
 * EditText in the layout.
 */
package com.tencent.qqxianwu.business.orders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class EditGoodsPriceActivity$$ViewBinder<T extends EditGoodsPriceActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_price, "field 'editPrice'");
    target.editPrice = finder.castView(view, R.id.edit_price, "field 'editPrice'");
    view = finder.findRequiredView(source, R.id.freight_textView, "field 'freightTextView'");
    target.freightTextView = finder.castView(view, R.id.freight_textView, "field 'freightTextView'");
    view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same five fields that bind set, so the activity must not touch its views after
    // unbinding.
    target.editPrice = null;
    target.freightTextView = null;
    target.confirmTextView = null;
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
  }
}
