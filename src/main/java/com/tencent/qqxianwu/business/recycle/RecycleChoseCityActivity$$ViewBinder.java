/*
 * Connects RecycleChoseCityActivity's four view fields to the views in its content. bind looks
 * each one up by id as a required view, casts it to the field's type and stores it. unbind clears
 * the same four fields so the activity stops referring to those views.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class RecycleChoseCityActivity$$ViewBinder<T extends com.tencent.qqxianwu.business.recycle.RecycleChoseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name identifies the field in the error reported when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    target.toolbarBackHomeTextView = finder.castView(view, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
  }

  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.listView = null;
    target.toolbarBackHomeTextView = null;
  }
}
