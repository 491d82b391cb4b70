/*
 * Butter Knife binder for LoginChoiceActivity. bind finds each view that one of the activity's
 * @Bind fields names in the given source, casts it to the field's type and stores it in the
 * target. unbind sets the same eight fields back to null. ButterKnife.bind(this) in the activity's
 * onCreate runs bind, so the fields hold views only from that call until unbind.
 */
package com.tencent.qqxianwu.function.thirdlogin;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class LoginChoiceActivity$$ViewBinder<T extends LoginChoiceActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the inflated
    // layout, so each of these ids must exist in activity_login_choice, which onCreate sets before
    // binding.
    view = finder.findRequiredView(source, R.id.btn_qqLogin, "field 'btnQqLogin'");
    // castView converts to the declared field type, here TextView; a view of an incompatible class
    // makes it fail and name the field.
    target.btnQqLogin = finder.castView(view, R.id.btn_qqLogin, "field 'btnQqLogin'");
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat'");
    target.btnWechat = finder.castView(view, R.id.btn_wechat, "field 'btnWechat'");
    view = finder.findRequiredView(source, R.id.input_type_login, "field 'inputTypeLogin'");
    target.inputTypeLogin = finder.castView(view, R.id.input_type_login, "field 'inputTypeLogin'");
    view = finder.findRequiredView(source, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    target.toolbarRightTextView = finder.castView(view, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
    view = finder.findRequiredView(source, R.id.login_type_desc_textView, "field 'loginTypeDescTextView'");
    target.loginTypeDescTextView = finder.castView(view, R.id.login_type_desc_textView, "field 'loginTypeDescTextView'");
    // The field is named mLoginLl, but the id it binds is wechat_login_ll, the clickable WeChat
    // row.
    view = finder.findRequiredView(source, R.id.wechat_login_ll, "field 'mLoginLl'");
    target.mLoginLl = finder.castView(view, R.id.wechat_login_ll, "field 'mLoginLl'");
    view = finder.findRequiredView(source, R.id.service_cb, "field 'mServiceCb'");
    target.mServiceCb = finder.castView(view, R.id.service_cb, "field 'mServiceCb'");
    view = finder.findRequiredView(source, R.id.service_tv, "field 'mServiceTv'");
    target.mServiceTv = finder.castView(view, R.id.service_tv, "field 'mServiceTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the references to the view hierarchy; any later use of
    // these fields would then meet null.
    target.btnQqLogin = null;
    target.btnWechat = null;
    target.inputTypeLogin = null;
    target.toolbarRightTextView = null;
    target.loginTypeDescTextView = null;
    target.mLoginLl = null;
    target.mServiceCb = null;
    target.mServiceTv = null;
  }
}
