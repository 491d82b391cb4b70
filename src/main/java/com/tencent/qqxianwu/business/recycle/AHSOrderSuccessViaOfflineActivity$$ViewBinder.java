/*
 * Wires the offline order-success screen's eleven TextView fields to views in its layout through
 * ButterKnife. bind looks each view up by resource id in the given source and assigns it to the
 * matching field of the target activity. unbind sets those same eleven fields back to null. The
 * activity reaches this class through ButterKnife.bind(this) in its onCreate, so bind must run
 * after setContentView has inflated the layout that holds these ids.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class AHSOrderSuccessViaOfflineActivity$$ViewBinder<T extends AHSOrderSuccessViaOfflineActivity> implements ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView fails with an error naming the field in the
   * quoted description if the id is absent from source. castView then converts the found View to
   * the field's declared type and fails on a mismatch. Lookups stop at the first failure, so the
   * fields after it stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.priceTextView, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.order_type_value_TextView, "field 'orderTypeValueTextView'");
    target.orderTypeValueTextView = finder.castView(view, R.id.order_type_value_TextView, "field 'orderTypeValueTextView'");
    view = finder.findRequiredView(source, R.id.buyTimeValueTextView, "field 'buyTimeValueTextView'");
    target.buyTimeValueTextView = finder.castView(view, R.id.buyTimeValueTextView, "field 'buyTimeValueTextView'");
    view = finder.findRequiredView(source, R.id.orderDetailTextView, "field 'orderDetailTextView'");
    target.orderDetailTextView = finder.castView(view, R.id.orderDetailTextView, "field 'orderDetailTextView'");
    view = finder.findRequiredView(source, R.id.recycle_type_key_TextView, "field 'recycleTypeKeyTextView'");
    target.recycleTypeKeyTextView = finder.castView(view, R.id.recycle_type_key_TextView, "field 'recycleTypeKeyTextView'");
    view = finder.findRequiredView(source, R.id.continueTextView, "field 'continueTextView'");
    target.continueTextView = finder.castView(view, R.id.continueTextView, "field 'continueTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    target.toolbarRightTextView = finder.castView(view, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    view = finder.findRequiredView(source, R.id.discountValueTextView, "field 'discountValueTextView'");
    target.discountValueTextView = finder.castView(view, R.id.discountValueTextView, "field 'discountValueTextView'");
    view = finder.findRequiredView(source, R.id.couponValueTextView, "field 'couponValueTextView'");
    target.couponValueTextView = finder.castView(view, R.id.couponValueTextView, "field 'couponValueTextView'");
  }

  /**
   * Drops the activity's references to every view bound above, so the views can be released along
   * with the layout; reading any of these fields after this call yields null.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.priceTextView = null;
    target.orderTypeValueTextView = null;
    target.buyTimeValueTextView = null;
    target.orderDetailTextView = null;
    target.recycleTypeKeyTextView = null;
    target.continueTextView = null;
    target.toolbarRightTextView = null;
    target.discountValueTextView = null;
    target.couponValueTextView = null;
  }
}
