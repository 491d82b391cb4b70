/*
 * Fills the trade-type screen's toolbar views, tips text and option container from the activity's
 * layout by ID, and clears them again on unbind. The field names do not always match the IDs:
 * typeLayout is bound to recycleTypeLayout. ButterKnife.bind(this) in the activity's onCreate
 * drives the binding.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tencent.qqxianwu.R;

public class RecycleTypeChoiceActivity$$ViewBinder<T extends RecycleTypeChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // Each required lookup fails the bind if the ID is missing, so all five views must be present
    // in the content view.
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.tipsTextView, "field 'tipsTextView'");
    target.tipsTextView = finder.castView(view, R.id.tipsTextView, "field 'tipsTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    target.toolbarBackHomeTextView = finder.castView(view, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    view = finder.findRequiredView(source, R.id.recycleTypeLayout, "field 'typeLayout'");
    target.typeLayout = finder.castView(view, R.id.recycleTypeLayout, "field 'typeLayout'");
  }

  /**
   * Drops the activity's references to the bound views once unbinding is requested.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.tipsTextView = null;
    target.toolbarBackHomeTextView = null;
    target.typeLayout = null;
  }
}
