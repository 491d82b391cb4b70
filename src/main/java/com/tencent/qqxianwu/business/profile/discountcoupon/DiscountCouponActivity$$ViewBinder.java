/*
 * Binds the five view fields of a DiscountCouponActivity to views looked up by resource id in the
 * given source, and clears them again. bind finds each view with findRequiredView and casts it to
 * the field's declared type. unbind nulls the same five fields so the activity stops holding those
 * views.
 */
package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class DiscountCouponActivity$$ViewBinder<T extends DiscountCouponActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, which ButterKnife puts in its error when
   * the id is missing or the view has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.activityEntranceTextView, "field 'activityEntranceTextView'");
    target.activityEntranceTextView = finder.castView(view, R.id.activityEntranceTextView, "field 'activityEntranceTextView'");
    view = finder.findRequiredView(source, R.id.noTicketLayout, "field 'noTicketLayout'");
    target.noTicketLayout = finder.castView(view, R.id.noTicketLayout, "field 'noTicketLayout'");
  }

  /**
   * Must clear exactly the fields bind sets, so adding a binding means adding its reset here too.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.recyclerView = null;
    target.activityEntranceTextView = null;
    target.noTicketLayout = null;
  }
}
