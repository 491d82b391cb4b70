/*
 * A ButterKnife view binder for RefuseReasonActivity. bind looks up each view by its resource id
 * in the given source and casts it to the type of the matching field. Because every lookup uses
 * findRequiredView, a missing id makes binding fail instead of leaving a field null. The quoted
 * field names are used only in those failure messages. unbind sets the same eight fields back to
 * null.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class RefuseReasonActivity$$ViewBinder<T extends RefuseReasonActivity> implements ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind(this), before any of these fields are used.
   */
  @Override
  public void bind(final Finder finder, T target, Object source) {
    target.toolbarLeftTextView = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarTitleTextView = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.refuseReasonValueTextView = finder.castView(finder.<View>findRequiredView(source, R.id.refuseReasonValueTextView, "field 'refuseReasonValueTextView'"), R.id.refuseReasonValueTextView, "field 'refuseReasonValueTextView'");
    target.requestServiceRelativeLayout = finder.castView(finder.<View>findRequiredView(source, R.id.requestServiceRelativeLayout, "field 'requestServiceRelativeLayout'"), R.id.requestServiceRelativeLayout, "field 'requestServiceRelativeLayout'");
    target.refuseReasonDesc = finder.castView(finder.<View>findRequiredView(source, R.id.refuseReasonDesc, "field 'refuseReasonDesc'"), R.id.refuseReasonDesc, "field 'refuseReasonDesc'");
    target.confirmTextView = finder.castView(finder.<View>findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'"), R.id.confirm_textView, "field 'confirmTextView'");
    target.cancelTextView = finder.castView(finder.<View>findRequiredView(source, R.id.cancel_textView, "field 'cancelTextView'"), R.id.cancel_textView, "field 'cancelTextView'");
    // The grid field is bound to refund_addition_gv, an id whose name differs from the field name.
    target.mAdditionPicGv = finder.castView(finder.<View>findRequiredView(source, R.id.refund_addition_gv, "field 'mAdditionPicGv'"), R.id.refund_addition_gv, "field 'mAdditionPicGv'");
  }

  /**
   * After unbind the fields are null, so no code may touch them until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.refuseReasonValueTextView = null;
    target.requestServiceRelativeLayout = null;
    target.refuseReasonDesc = null;
    target.confirmTextView = null;
    target.cancelTextView = null;
    target.mAdditionPicGv = null;
  }
}
