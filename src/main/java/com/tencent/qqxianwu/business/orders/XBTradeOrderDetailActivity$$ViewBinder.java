/*
 * Binds the order-detail activity's eight annotated view fields to views found by resource id, and
 * clears them again. bind runs each lookup through findRequiredView, so a missing view makes
 * binding fail instead of leaving a null field. unbind sets the same eight fields back to null so
 * the activity no longer holds them.
 */
package com.tencent.qqxianwu.business.orders;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class XBTradeOrderDetailActivity$$ViewBinder<T extends com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each field's view by id in source and casts it to the field's declared type. The quoted
   * field name only labels the error if a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarLeftTextView = finder.castView(finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarTitleTextView = finder.castView(finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.choiceLinearLayout = finder.castView(finder.findRequiredView(source, R.id.choice_linearLayout, "field 'choiceLinearLayout'"), R.id.choice_linearLayout, "field 'choiceLinearLayout'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.tipsTextView = finder.castView(finder.findRequiredView(source, R.id.tipsTextView, "field 'tipsTextView'"), R.id.tipsTextView, "field 'tipsTextView'");
    // bottomShadow is declared as a plain View, so the found view is assigned without a cast.
    target.bottomShadow = finder.findRequiredView(source, R.id.bottom_shadow, "field 'bottomShadow'");
    target.countDownText = finder.castView(finder.findRequiredView(source, R.id.countDownTextView, "field 'countDownText'"), R.id.countDownTextView, "field 'countDownText'");
    target.countDownLayout = finder.castView(finder.findRequiredView(source, R.id.countDownLayout, "field 'countDownLayout'"), R.id.countDownLayout, "field 'countDownLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.choiceLinearLayout = null;
    target.scrollView = null;
    target.tipsTextView = null;
    target.bottomShadow = null;
    target.countDownText = null;
    target.countDownLayout = null;
  }
}
