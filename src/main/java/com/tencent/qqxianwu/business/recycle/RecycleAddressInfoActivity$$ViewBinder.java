/*
 * Connects the recycle address activity to its layout. bind looks up each view the activity
 * declares by its resource id in source through the Finder, casts it to the type of the receiving
 * field and stores it on the target. unbind sets the same fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate drives bind, so every field is filled before
 * the activity's own setup code touches any view.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

/**
 * The type bound lets T be the activity or a subclass of it, and the binder assigns the activity's
 * package-private fields directly.
 */
public class RecycleAddressInfoActivity$$ViewBinder<T extends RecycleAddressInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: if any listed id is missing from source, the Finder throws
   * rather than leaving the field null, and the quoted field name is what the failure message
   * reports.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView returns a plain View, and castView then converts it to the field's declared
    // type, here a TextView. A view of the wrong kind under that id fails at this cast with the
    // same field description.
    target.toolbarLeftTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.addressKeyTextView = finder.castView((View) finder.findRequiredView(source, R.id.address_key_textView, "field 'addressKeyTextView'"), R.id.address_key_textView, "field 'addressKeyTextView'");
    target.addressValueTextView = finder.castView((View) finder.findRequiredView(source, R.id.address_value_textView, "field 'addressValueTextView'"), R.id.address_value_textView, "field 'addressValueTextView'");
    // Layout containers such as addressLayout are bound the same way as text views; the activity
    // attaches its click listener to these rows rather than to the text inside them.
    target.addressLayout = finder.castView((View) finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout'"), R.id.addressLayout, "field 'addressLayout'");
    target.dataTextView = finder.castView((View) finder.findRequiredView(source, R.id.dataTextView, "field 'dataTextView'"), R.id.dataTextView, "field 'dataTextView'");
    target.dataLayout = finder.castView((View) finder.findRequiredView(source, R.id.dataLayout, "field 'dataLayout'"), R.id.dataLayout, "field 'dataLayout'");
    target.nameTextView = finder.castView((View) finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'"), R.id.name_textView, "field 'nameTextView'");
    target.nameLayout = finder.castView((View) finder.findRequiredView(source, R.id.nameLayout, "field 'nameLayout'"), R.id.nameLayout, "field 'nameLayout'");
    target.phoneNumberTextView = finder.castView((View) finder.findRequiredView(source, R.id.phoneNumber_textView, "field 'phoneNumberTextView'"), R.id.phoneNumber_textView, "field 'phoneNumberTextView'");
    target.phoneLayout = finder.castView((View) finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'"), R.id.phoneLayout, "field 'phoneLayout'");
    target.goodsNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.goodsNameTextView, "field 'goodsNameTextView'"), R.id.goodsNameTextView, "field 'goodsNameTextView'");
    target.goodsRecyclePriceTextView = finder.castView((View) finder.findRequiredView(source, R.id.goodsRecyclePriceTextView, "field 'goodsRecyclePriceTextView'"), R.id.goodsRecyclePriceTextView, "field 'goodsRecyclePriceTextView'");
    target.confirmTextView = finder.castView((View) finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'"), R.id.confirm_textView, "field 'confirmTextView'");
    // The checkbox is bound like the rest; the activity reads its checked state before it lets an
    // order be submitted.
    target.provisionCheckBox = finder.castView((View) finder.findRequiredView(source, R.id.provisionCheckBox, "field 'provisionCheckBox'"), R.id.provisionCheckBox, "field 'provisionCheckBox'");
    target.provisionTextView = finder.castView((View) finder.findRequiredView(source, R.id.provisionTextView, "field 'provisionTextView'"), R.id.provisionTextView, "field 'provisionTextView'");
    target.toolbarBackHomeTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'"), R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    target.discountTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.discountTypeTextView, "field 'discountTypeTextView'"), R.id.discountTypeTextView, "field 'discountTypeTextView'");
    target.discountValueTextView = finder.castView((View) finder.findRequiredView(source, R.id.discountValueTextView, "field 'discountValueTextView'"), R.id.discountValueTextView, "field 'discountValueTextView'");
    target.totalPayTextView = finder.castView((View) finder.findRequiredView(source, R.id.totalPayTextView, "field 'totalPayTextView'"), R.id.totalPayTextView, "field 'totalPayTextView'");
    target.totalPayValueTextView = finder.castView((View) finder.findRequiredView(source, R.id.totalPayValueTextView, "field 'totalPayValueTextView'"), R.id.totalPayValueTextView, "field 'totalPayValueTextView'");
    // This id resolves to the activity's XWLine field, the divider that is shown and hidden
    // together with the discount rows.
    target.line = finder.castView((View) finder.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'");
    // Assignment order has no effect here, since each lookup is independent of the others.
    target.couponKeyTextView = finder.castView((View) finder.findRequiredView(source, R.id.couponKeyTextView, "field 'couponKeyTextView'"), R.id.couponKeyTextView, "field 'couponKeyTextView'");
    target.couponTextView = finder.castView((View) finder.findRequiredView(source, R.id.coupon_textView, "field 'couponTextView'"), R.id.coupon_textView, "field 'couponTextView'");
    target.couponLayout = finder.castView((View) finder.findRequiredView(source, R.id.couponLayout, "field 'couponLayout'"), R.id.couponLayout, "field 'couponLayout'");
    target.discountLayout = finder.castView((View) finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'"), R.id.discountLayout, "field 'discountLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference drops the target's hold on the view tree. After this call any access
    // to these fields from the activity meets null, so unbind belongs only where the views are no
    // longer used.
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.addressKeyTextView = null;
    target.addressValueTextView = null;
    target.addressLayout = null;
    target.dataTextView = null;
    target.dataLayout = null;
    target.nameTextView = null;
    target.nameLayout = null;
    target.phoneNumberTextView = null;
    target.phoneLayout = null;
    target.goodsNameTextView = null;
    target.goodsRecyclePriceTextView = null;
    target.confirmTextView = null;
    target.provisionCheckBox = null;
    target.provisionTextView = null;
    target.toolbarBackHomeTextView = null;
    target.discountTypeTextView = null;
    target.discountValueTextView = null;
    target.totalPayTextView = null;
    target.totalPayValueTextView = null;
    target.line = null;
    target.couponKeyTextView = null;
    target.couponTextView = null;
    target.couponLayout = null;
    target.discountLayout = null;
  }
}
