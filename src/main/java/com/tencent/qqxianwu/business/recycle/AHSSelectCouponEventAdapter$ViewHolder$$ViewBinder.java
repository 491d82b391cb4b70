/*
 * Binds the eight view fields of one row in the coupon-and-event list by resource id through
 * ButterKnife, and clears them again in unbind. The row holder's constructor triggers bind with
 * the inflated row view as the source, so the ids are looked up within that row rather than in an
 * activity.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class AHSSelectCouponEventAdapter$ViewHolder$$ViewBinder<T extends AHSSelectCouponEventAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discountTypeTextView, "field 'discountTypeTextView'");
    target.discountTypeTextView = finder.castView(view, R.id.discountTypeTextView, "field 'discountTypeTextView'");
    view = finder.findRequiredView(source, R.id.discountValueTextView, "field 'discountValueTextView'");
    target.discountValueTextView = finder.castView(view, R.id.discountValueTextView, "field 'discountValueTextView'");
    view = finder.findRequiredView(source, R.id.discountAdditionalDescTextView, "field 'discountAdditionalDescTextView'");
    target.discountAdditionalDescTextView = finder.castView(view, R.id.discountAdditionalDescTextView, "field 'discountAdditionalDescTextView'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.helpTextView, "field 'helpTextView'");
    target.helpTextView = finder.castView(view, R.id.helpTextView, "field 'helpTextView'");
    view = finder.findRequiredView(source, R.id.statusLineView, "field 'statusLineView'");
    // statusLineView is declared as a plain View, so the found view is assigned without a cast.
    target.statusLineView = view;
    view = finder.findRequiredView(source, R.id.validityTextView, "field 'validityTextView'");
    target.validityTextView = finder.castView(view, R.id.validityTextView, "field 'validityTextView'");
    view = finder.findRequiredView(source, R.id.discountCouponLayout, "field 'discountCouponLayout'");
    target.discountCouponLayout = finder.castView(view, R.id.discountCouponLayout, "field 'discountCouponLayout'");
  }

  /**
   * Releases the row's view references; after this the holder can no longer update the row.
   */
  @Override public void unbind(T target) {
    target.discountTypeTextView = null;
    target.discountValueTextView = null;
    target.discountAdditionalDescTextView = null;
    target.contentLayout = null;
    target.helpTextView = null;
    target.statusLineView = null;
    target.validityTextView = null;
    target.discountCouponLayout = null;
  }
}
