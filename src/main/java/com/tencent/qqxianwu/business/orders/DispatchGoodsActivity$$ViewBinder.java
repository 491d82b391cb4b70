/*
 * Fills twelve view fields of a DispatchGoodsActivity from a view hierarchy, and clears them again
 * on unbind. bind looks up each view by resource ID with findRequiredView, which fails when the ID
 * is absent and quotes the field description in its error. castView then converts the view to the
 * field's declared type. unbind sets every one of those fields back to null, so the activity must
 * not read them afterwards. DispatchGoodsActivity calls ButterKnife.bind right after
 * setContentView, before any setup method reads these fields.
 */
package com.tencent.qqxianwu.business.orders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class DispatchGoodsActivity$$ViewBinder<T extends DispatchGoodsActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until the following
    // castView stores it in the target.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.name_value_textView, "field 'nameValueTextView'");
    target.nameValueTextView = finder.castView(view, R.id.name_value_textView, "field 'nameValueTextView'");
    view = finder.findRequiredView(source, R.id.contact_number_value_textView, "field 'contactNumberValueTextView'");
    target.contactNumberValueTextView = finder.castView(view, R.id.contact_number_value_textView, "field 'contactNumberValueTextView'");
    view = finder.findRequiredView(source, R.id.address_value_textView, "field 'addressValueTextView'");
    target.addressValueTextView = finder.castView(view, R.id.address_value_textView, "field 'addressValueTextView'");
    view = finder.findRequiredView(source, R.id.express_company_textView, "field 'expressCompanyTextView'");
    target.expressCompanyTextView = finder.castView(view, R.id.express_company_textView, "field 'expressCompanyTextView'");
    view = finder.findRequiredView(source, R.id.express_number_editText, "field 'expressNumberEditText'");
    target.expressNumberEditText = finder.castView(view, R.id.express_number_editText, "field 'expressNumberEditText'");
    view = finder.findRequiredView(source, R.id.scan_imageView, "field 'scanImageView'");
    target.scanImageView = finder.castView(view, R.id.scan_imageView, "field 'scanImageView'");
    view = finder.findRequiredView(source, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    target.toolbarRightTextView = finder.castView(view, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
    // castView takes its result type from the assignment, so the two layout fields come back as
    // RelativeLayout and the number field as EditText. A view of a different class under that ID
    // makes the cast fail.
    view = finder.findRequiredView(source, R.id.expressLayout, "field 'expressLayout'");
    target.expressLayout = finder.castView(view, R.id.expressLayout, "field 'expressLayout'");
    view = finder.findRequiredView(source, R.id.editTextLayout, "field 'editTextLayout'");
    target.editTextLayout = finder.castView(view, R.id.editTextLayout, "field 'editTextLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, which drops the activity's references to its
    // views.
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.nameValueTextView = null;
    target.contactNumberValueTextView = null;
    target.addressValueTextView = null;
    target.expressCompanyTextView = null;
    target.expressNumberEditText = null;
    target.scanImageView = null;
    target.toolbarRightTextView = null;
    target.confirmTextView = null;
    target.expressLayout = null;
    target.editTextLayout = null;
  }
}
