/*
 * Butter Knife binder that fills PayInfoConfirmActivity's annotated view fields from the inflated
 * layout and clears them again. bind must run after the content view is set, because every lookup
 * is a required one. unbind nulls the same fourteen fields, so the activity no longer holds these
 * views.
 */
package com.tencent.qqxianwu.business.orders.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

// Generated code from Butter Knife. Do not modify!
public class PayInfoConfirmActivity$$ViewBinder<T extends PayInfoConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id in source and fails with the
   * quoted field description if the view is absent. castView then casts the view to the field's
   * declared type and fails with the same description on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_count_textView, "field 'payCountTextView'");
    // The quoted description only feeds error messages; it plays no part in which view is bound.
    target.payCountTextView = finder.castView(view, R.id.pay_count_textView, "field 'payCountTextView'");
    view = finder.findRequiredView(source, R.id.goods_imageView, "field 'goodsImageView'");
    target.goodsImageView = finder.castView(view, R.id.goods_imageView, "field 'goodsImageView'");
    view = finder.findRequiredView(source, R.id.goods_title_textView, "field 'goodsTitleTextView'");
    target.goodsTitleTextView = finder.castView(view, R.id.goods_title_textView, "field 'goodsTitleTextView'");
    view = finder.findRequiredView(source, R.id.confirm_pay_textView, "field 'confirmPayTextView'");
    target.confirmPayTextView = finder.castView(view, R.id.confirm_pay_textView, "field 'confirmPayTextView'");
    view = finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.phoneNumber_textView, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = finder.castView(view, R.id.phoneNumber_textView, "field 'phoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.relativeLayout2, "field 'relativeLayout2'");
    target.relativeLayout2 = finder.castView(view, R.id.relativeLayout2, "field 'relativeLayout2'");
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.address_textView, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.address_textView, "field 'addressTextView'");
    // The camel-case id payCountTextView is a different view from pay_count_textView above. It is
    // bound to payCountBottomTextView, and the activity writes the same total into both views.
    view = finder.findRequiredView(source, R.id.payCountTextView, "field 'payCountBottomTextView'");
    target.payCountBottomTextView = finder.castView(view, R.id.payCountTextView, "field 'payCountBottomTextView'");
    view = finder.findRequiredView(source, R.id.pay_count_detail_textView, "field 'payCountDetailTextView'");
    target.payCountDetailTextView = finder.castView(view, R.id.pay_count_detail_textView, "field 'payCountDetailTextView'");
    view = finder.findRequiredView(source, R.id.countDownTextView, "field 'countDownTextView'");
    target.countDownTextView = finder.castView(view, R.id.countDownTextView, "field 'countDownTextView'");
    view = finder.findRequiredView(source, R.id.contact_textView, "field 'contactTextView'");
    target.contactTextView = finder.castView(view, R.id.contact_textView, "field 'contactTextView'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. After this, any use of these
   * fields in the target throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.payCountTextView = null;
    target.goodsImageView = null;
    target.goodsTitleTextView = null;
    target.confirmPayTextView = null;
    target.nameTextView = null;
    target.phoneNumberTextView = null;
    target.relativeLayout2 = null;
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.addressTextView = null;
    target.payCountBottomTextView = null;
    target.payCountDetailTextView = null;
    target.countDownTextView = null;
    target.contactTextView = null;
  }
}
