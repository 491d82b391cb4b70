/*
 * Binds the four view fields of UserInfoInputActivity for ButterKnife. bind looks up each view by
 * id in source, casts it to the field's type and stores it on the target. unbind clears the same
 * four fields.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class UserInfoInputActivity$$ViewBinder<T extends UserInfoInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // used here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
  }

  @Override public void unbind(T target) {
    // Nulling each bound field lets the target stop holding its views once unbound.
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.editText = null;
    target.confirmTextView = null;
  }
}
