/*
 * Binds the nine view fields of a coupon row holder to views found by id in the row's layout, and
 * nulls them again in unbind. bind looks up each view with findRequiredView, so a missing id fails
 * at bind time rather than later when the adapter sets text. Most fields are cast to their
 * declared widget type. statusLineView is a plain View and is assigned directly.
 */
package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class DiscountCouponListAdapter$ViewHolder$$ViewBinder<T extends DiscountCouponListAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Field names differ from their ids here, e.g. discountTypeTextView fills
    // discountCouponTypeTextView, so a rename must keep the id and the field in step.
    view = finder.findRequiredView(source, R.id.discountTypeTextView, "field 'discountCouponTypeTextView'");
    target.discountCouponTypeTextView = finder.castView(view, R.id.discountTypeTextView, "field 'discountCouponTypeTextView'");
    view = finder.findRequiredView(source, R.id.discountValueTextView, "field 'discountCouponValueTextView'");
    target.discountCouponValueTextView = finder.castView(view, R.id.discountValueTextView, "field 'discountCouponValueTextView'");
    view = finder.findRequiredView(source, R.id.discountAdditionalDescTextView, "field 'couponDescTextView'");
    target.couponDescTextView = finder.castView(view, R.id.discountAdditionalDescTextView, "field 'couponDescTextView'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.discountStatusTextView, "field 'discountCouponStatusTextView'");
    target.discountCouponStatusTextView = finder.castView(view, R.id.discountStatusTextView, "field 'discountCouponStatusTextView'");
    view = finder.findRequiredView(source, R.id.helpTextView, "field 'helpTextView'");
    target.helpTextView = finder.castView(view, R.id.helpTextView, "field 'helpTextView'");
    // No cast is needed, since the field is declared as View.
    view = finder.findRequiredView(source, R.id.statusLineView, "field 'statusLineView'");
    target.statusLineView = view;
    view = finder.findRequiredView(source, R.id.validityTextView, "field 'validityTimeTextView'");
    target.validityTimeTextView = finder.castView(view, R.id.validityTextView, "field 'validityTimeTextView'");
    view = finder.findRequiredView(source, R.id.discountCouponLayout, "field 'discountCouponLayout'");
    target.discountCouponLayout = finder.castView(view, R.id.discountCouponLayout, "field 'discountCouponLayout'");
  }

  /**
   * Resets every field that bind sets, so a holder no longer refers to the row's views afterwards.
   */
  @Override public void unbind(T target) {
    target.discountCouponTypeTextView = null;
    target.discountCouponValueTextView = null;
    target.couponDescTextView = null;
    target.contentLayout = null;
    target.discountCouponStatusTextView = null;
    target.helpTextView = null;
    target.statusLineView = null;
    target.validityTimeTextView = null;
    target.discountCouponLayout = null;
  }
}
