/*
 * Copies the activity's view references out of an inflated layout and clears them again. bind
 * looks up each view by its resource id, casts it to the field's declared type and assigns it to
 * the target. unbind nulls the same ten fields, so the target stops holding views once its layout
 * is released.
 */
package com.tencent.qqxianwu.business.recycle;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class EstimateProcessActivity$$ViewBinder<T extends com.tencent.qqxianwu.business.recycle.EstimateProcessActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // findRequiredView throws rather than returning null when the id is absent from source, so a
    // layout lacking any of these ids fails at bind time. The quoted field name goes into that
    // error message.
    target.inquiryPriceTextView = finder.castView(finder.findRequiredView(source, R.id.inquiryPriceTextView, "field 'inquiryPriceTextView'"), R.id.inquiryPriceTextView, "field 'inquiryPriceTextView'");
    target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    target.toolbarLeftTextView = finder.castView(finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarTitleTextView = finder.castView(finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.flowLayout = finder.castView(finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'"), R.id.flowLayout, "field 'flowLayout'");
    target.selectedLayout = finder.castView(finder.findRequiredView(source, R.id.selectedLayout, "field 'selectedLayout'"), R.id.selectedLayout, "field 'selectedLayout'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    // processView is declared as a plain View, so the lookup result is assigned directly, without
    // a castView step.
    target.processView = finder.findRequiredView(source, R.id.processView, "field 'processView'");
    target.toolbarBackHomeTextView = finder.castView(finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'"), R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    target.selectedIndicatorTextView = finder.castView(finder.findRequiredView(source, R.id.selectedIndicatorTextView, "field 'selectedIndicatorTextView'"), R.id.selectedIndicatorTextView, "field 'selectedIndicatorTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind sets, so the target cannot use them again until bind
    // runs.
    target.inquiryPriceTextView = null;
    target.recycleView = null;
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.flowLayout = null;
    target.selectedLayout = null;
    target.scrollView = null;
    target.processView = null;
    target.toolbarBackHomeTextView = null;
    target.selectedIndicatorTextView = null;
  }
}
