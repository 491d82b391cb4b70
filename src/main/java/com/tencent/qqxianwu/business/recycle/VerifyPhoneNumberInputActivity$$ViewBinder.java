/*
 * Binds the seven view fields of VerifyPhoneNumberInputActivity for ButterKnife: the toolbar
 * items, the phone and code fields, the clear button, the send-code item and the confirm item.
 * bind looks up each view by id in source, casts it to the declared field type and stores it on
 * the target. unbind clears every one of those fields.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class VerifyPhoneNumberInputActivity$$ViewBinder<T extends VerifyPhoneNumberInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing. castView
    // then gives the view the field's type, e.g. ImageView for clearTextButton and EditText for
    // verifyCodeEditText.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.clear_text_button, "field 'clearTextButton'");
    target.clearTextButton = finder.castView(view, R.id.clear_text_button, "field 'clearTextButton'");
    view = finder.findRequiredView(source, R.id.verifyCodeEditText, "field 'verifyCodeEditText'");
    target.verifyCodeEditText = finder.castView(view, R.id.verifyCodeEditText, "field 'verifyCodeEditText'");
    view = finder.findRequiredView(source, R.id.sendVerifyCodeTextView, "field 'sendVerifyCodeTextView'");
    target.sendVerifyCodeTextView = finder.castView(view, R.id.sendVerifyCodeTextView, "field 'sendVerifyCodeTextView'");
    view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
  }

  @Override public void unbind(T target) {
    // Clears the same fields bind set, so the target holds no view references after unbinding.
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.editText = null;
    target.clearTextButton = null;
    target.verifyCodeEditText = null;
    target.sendVerifyCodeTextView = null;
    target.confirmTextView = null;
  }
}
