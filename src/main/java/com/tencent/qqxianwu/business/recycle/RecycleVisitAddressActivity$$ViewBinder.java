/*
 * Binds the address screen's six views by looking each one up by its resource id in the source and
 * casting it into the matching activity field, and unbind clears those same fields.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tencent.qqxianwu.R;

/**
 *  功能： 上门地址 ViewBinder
 */
public class RecycleVisitAddressActivity$$ViewBinder<T extends RecycleVisitAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so a layout missing any of these ids fails during bind, and
    // the quoted field name is the label used in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    // The cast target type comes from the field's declared type, so changing a field's view class
    // in the activity also changes what this cast expects.
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.cityAreaValueTextView, "field 'cityAreaValueTextView'");
    target.cityAreaValueTextView = finder.castView(view, R.id.cityAreaValueTextView, "field 'cityAreaValueTextView'");
    view = finder.findRequiredView(source, R.id.city_area_layout, "field 'cityAreaLayout'");
    target.cityAreaLayout = finder.castView(view, R.id.city_area_layout, "field 'cityAreaLayout'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
    target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views once they are released,
   * and fields left set here would keep the old views reachable.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.cityAreaValueTextView = null;
    target.cityAreaLayout = null;
    target.editText = null;
    target.confirmTextView = null;
  }
}
