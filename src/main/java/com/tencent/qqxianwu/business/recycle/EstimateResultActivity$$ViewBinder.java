/*
 * Copies views from an inflated layout into the seven view fields of an EstimateResultActivity,
 * and later clears them. bind looks up each view by resource ID in the given source and casts it
 * to the field's declared type. unbind sets the same seven fields back to null, so it undoes one
 * earlier bind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class EstimateResultActivity$$ViewBinder<T extends EstimateResultActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each required lookup fails with an error naming the
    // quoted field if that ID is missing from the source, so bind never returns with one of these
    // fields left null.
    View view;
    view = finder.findRequiredView(source, R.id.priceTrendView, "field 'priceTrendView'");
    target.priceTrendView = finder.castView(view, R.id.priceTrendView, "field 'priceTrendView'");
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.inquiryPriceTextView, "field 'inquiryPriceTextView'");
    target.inquiryPriceTextView = finder.castView(view, R.id.inquiryPriceTextView, "field 'inquiryPriceTextView'");
    view = finder.findRequiredView(source, R.id.confirmRecycleTextView, "field 'confirmRecycleTextView'");
    target.confirmRecycleTextView = finder.castView(view, R.id.confirmRecycleTextView, "field 'confirmRecycleTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    target.toolbarBackHomeTextView = finder.castView(view, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    view = finder.findRequiredView(source, R.id.textSwitcher, "field 'textSwitcher'");
    target.textSwitcher = finder.castView(view, R.id.textSwitcher, "field 'textSwitcher'");
  }

  @Override
  public void unbind(T target) {
    // Releases the view references held by the target. The fields cleared here are exactly the
    // ones bind fills, so a field added to bind also needs clearing here.
    target.priceTrendView = null;
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.inquiryPriceTextView = null;
    target.confirmRecycleTextView = null;
    target.toolbarBackHomeTextView = null;
    target.textSwitcher = null;
  }
}
