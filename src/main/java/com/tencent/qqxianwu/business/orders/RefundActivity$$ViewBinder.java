/*
 * Wires RefundActivity's view fields to the views in its layout, and clears them again afterwards.
 * bind looks up each id in source through the Finder and casts the result to the field's declared
 * type. ButterKnife reports a missing required view using the quoted field description. unbind
 * sets the same twelve fields back to null. ButterKnife.bind(this) in the activity's onCreate
 * triggers bind, so the fields are only usable after that call.
 */
package com.tencent.qqxianwu.business.orders;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

/**
 * T is bounded by RefundActivity so the binder can assign the activity's package-private view
 * fields directly.
 */
public class RefundActivity$$ViewBinder<T extends com.tencent.qqxianwu.business.orders.RefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id in source and casts it to the field type. The quoted
   * text identifies the field in any lookup or cast error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.requestServiceValueTextView, "field 'requestServiceValueTextView'");
    target.requestServiceValueTextView = finder.castView(view, R.id.requestServiceValueTextView, "field 'requestServiceValueTextView'");
    view = finder.findRequiredView(source, R.id.requestServiceRelativeLayout, "field 'requestServiceRelativeLayout'");
    target.requestServiceRelativeLayout = finder.castView(view, R.id.requestServiceRelativeLayout, "field 'requestServiceRelativeLayout'");
    view = finder.findRequiredView(source, R.id.refundReasonValueTextView, "field 'refundReasonValueTextView'");
    target.refundReasonValueTextView = finder.castView(view, R.id.refundReasonValueTextView, "field 'refundReasonValueTextView'");
    view = finder.findRequiredView(source, R.id.refundReasonRelativeLayout, "field 'refundReasonRelativeLayout'");
    target.refundReasonRelativeLayout = finder.castView(view, R.id.refundReasonRelativeLayout, "field 'refundReasonRelativeLayout'");
    view = finder.findRequiredView(source, R.id.refundPrice, "field 'refundPrice'");
    target.refundPrice = finder.castView(view, R.id.refundPrice, "field 'refundPrice'");
    view = finder.findRequiredView(source, R.id.refundDescEditText, "field 'refundDescEditText'");
    target.refundDescEditText = finder.castView(view, R.id.refundDescEditText, "field 'refundDescEditText'");
    view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
    view = finder.findRequiredView(source, R.id.cancel_textView, "field 'cancelTextView'");
    target.cancelTextView = finder.castView(view, R.id.cancel_textView, "field 'cancelTextView'");
    // The grid field's name (mAdditionPicGv) differs from its id (refund_addition_gv), so the
    // description quotes the field name.
    view = finder.findRequiredView(source, R.id.refund_addition_gv, "field 'mAdditionPicGv'");
    target.mAdditionPicGv = finder.castView(view, R.id.refund_addition_gv, "field 'mAdditionPicGv'");
    view = finder.findRequiredView(source, R.id.refundDescTextView, "field 'refundDescTextView'");
    target.refundDescTextView = finder.castView(view, R.id.refundDescTextView, "field 'refundDescTextView'");
  }

  /**
   * Nulls exactly the fields set in bind, so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.requestServiceValueTextView = null;
    target.requestServiceRelativeLayout = null;
    target.refundReasonValueTextView = null;
    target.refundReasonRelativeLayout = null;
    target.refundPrice = null;
    target.refundDescEditText = null;
    target.confirmTextView = null;
    target.cancelTextView = null;
    target.mAdditionPicGv = null;
    target.refundDescTextView = null;
  }
}
