/*
 * Butter Knife binder for QQWTLoginActivity. bind finds each view that one of the activity's @Bind
 * fields names in the given source, casts it to the field's declared type and stores it in the
 * target. unbind sets the same eleven fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate runs bind, so the views are available from then until unbind.
 */
package com.tencent.qqxianwu.function.thirdlogin;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class QQWTLoginActivity$$ViewBinder<T extends QQWTLoginActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the layout, so
    // every id here must exist in activity_qqwtlogin.
    view = finder.findRequiredView(source, R.id.btn_qqLogin, "field 'btnQqLogin'");
    // castView converts to the declared field type, which is Button for this field, not the
    // TextView used for the same id in LoginChoiceActivity.
    target.btnQqLogin = finder.castView(view, R.id.btn_qqLogin, "field 'btnQqLogin'");
    view = finder.findRequiredView(source, R.id.editText_userName, "field 'editTextUserName'");
    target.editTextUserName = finder.castView(view, R.id.editText_userName, "field 'editTextUserName'");
    view = finder.findRequiredView(source, R.id.editText_pwd, "field 'editTextPwd'");
    target.editTextPwd = finder.castView(view, R.id.editText_pwd, "field 'editTextPwd'");
    // The verification code views are required too, so they must be in the layout even while the
    // verification row is hidden.
    view = finder.findRequiredView(source, R.id.code_editText, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.code_editText, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.refresh_code_imageView, "field 'refreshCodeImageView'");
    target.refreshCodeImageView = finder.castView(view, R.id.refresh_code_imageView, "field 'refreshCodeImageView'");
    view = finder.findRequiredView(source, R.id.code_imageView, "field 'codeImageView'");
    target.codeImageView = finder.castView(view, R.id.code_imageView, "field 'codeImageView'");
    view = finder.findRequiredView(source, R.id.verify_code_layout, "field 'verifyCodeLayout'");
    target.verifyCodeLayout = finder.castView(view, R.id.verify_code_layout, "field 'verifyCodeLayout'");
    view = finder.findRequiredView(source, R.id.forget_pwd_text, "field 'forgetPwdText'");
    target.forgetPwdText = finder.castView(view, R.id.forget_pwd_text, "field 'forgetPwdText'");
    view = finder.findRequiredView(source, R.id.register_user_text, "field 'registerUserText'");
    target.registerUserText = finder.castView(view, R.id.register_user_text, "field 'registerUserText'");
    // The toolbar views come from the same layout; the activity sets the title text and uses the
    // left item as its close button.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the references to the view hierarchy, so these fields must
    // not be used after unbind.
    target.btnQqLogin = null;
    target.editTextUserName = null;
    target.editTextPwd = null;
    target.codeEditText = null;
    target.refreshCodeImageView = null;
    target.codeImageView = null;
    target.verifyCodeLayout = null;
    target.forgetPwdText = null;
    target.registerUserText = null;
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
  }
}
