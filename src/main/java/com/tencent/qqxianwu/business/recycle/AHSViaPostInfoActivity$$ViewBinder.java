/*
 * Wires the views of the mail-in recycle info screen into the fields of an AHSViaPostInfoActivity,
 * or of a subclass, through ButterKnife's Finder. bind runs first and resolves each of the 23
 * layout ids in turn, casting each found view to its field's declared type. unbind later clears
 * the same fields. The two methods mirror each other field for field, so any @Bind field added to
 * the activity needs a lookup pair in bind and a matching null assignment in unbind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import com.tencent.qqxianwu.R;

/**
 * The type parameter is bounded by the activity, so the same binder can fill the package-visible
 * fields on subclasses, which inherit them.
 */
public class AHSViaPostInfoActivity$$ViewBinder<T extends AHSViaPostInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the trailing description when the id is
        // absent. So a missing view stops binding at that field, and no later field in this method
        // gets set.
        view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        // castView converts the found View to the field's declared type; a mismatch between layout
        // and field type also fails with the field named in the message.
        target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        view = finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
        // The layout containers are cast to RelativeLayout here. The activity later casts their
        // LayoutParams to RelativeLayout.LayoutParams, so that only works if the parent they sit
        // in is itself a RelativeLayout.
        view = finder.findRequiredView(source, R.id.nameLayout, "field 'nameLayout'");
        target.nameLayout = finder.castView(view, R.id.nameLayout, "field 'nameLayout'");
        view = finder.findRequiredView(source, R.id.phoneNumber_textView, "field 'phoneNumberTextView'");
        target.phoneNumberTextView = finder.castView(view, R.id.phoneNumber_textView, "field 'phoneNumberTextView'");
        view = finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
        target.phoneLayout = finder.castView(view, R.id.phoneLayout, "field 'phoneLayout'");
        view = finder.findRequiredView(source, R.id.noticeTextView, "field 'noticeTextView'");
        target.noticeTextView = finder.castView(view, R.id.noticeTextView, "field 'noticeTextView'");
        view = finder.findRequiredView(source, R.id.goodsNameTextView, "field 'goodsNameTextView'");
        target.goodsNameTextView = finder.castView(view, R.id.goodsNameTextView, "field 'goodsNameTextView'");
        view = finder.findRequiredView(source, R.id.goodsRecyclePriceTextView, "field 'goodsRecyclePriceTextView'");
        target.goodsRecyclePriceTextView = finder.castView(view, R.id.goodsRecyclePriceTextView, "field 'goodsRecyclePriceTextView'");
        view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
        target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
        // The provision CheckBox bound here is what the confirm handler reads through isChecked
        // before allowing submission.
        view = finder.findRequiredView(source, R.id.provisionCheckBox, "field 'provisionCheckBox'");
        target.provisionCheckBox = finder.castView(view, R.id.provisionCheckBox, "field 'provisionCheckBox'");
        view = finder.findRequiredView(source, R.id.provisionTextView, "field 'provisionTextView'");
        target.provisionTextView = finder.castView(view, R.id.provisionTextView, "field 'provisionTextView'");
        view = finder.findRequiredView(source, R.id.cancelLockLayout, "field 'cancelLockLayout'");
        target.cancelLockLayout = finder.castView(view, R.id.cancelLockLayout, "field 'cancelLockLayout'");
        view = finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
        target.toolbarBackHomeTextView = finder.castView(view, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
        view = finder.findRequiredView(source, R.id.discountTypeTextView, "field 'discountTypeTextView'");
        target.discountTypeTextView = finder.castView(view, R.id.discountTypeTextView, "field 'discountTypeTextView'");
        view = finder.findRequiredView(source, R.id.discountValueTextView, "field 'discountValueTextView'");
        target.discountValueTextView = finder.castView(view, R.id.discountValueTextView, "field 'discountValueTextView'");
        view = finder.findRequiredView(source, R.id.totalPayTextView, "field 'totalPayTextView'");
        target.totalPayTextView = finder.castView(view, R.id.totalPayTextView, "field 'totalPayTextView'");
        view = finder.findRequiredView(source, R.id.totalPayValueTextView, "field 'totalPayValueTextView'");
        target.totalPayValueTextView = finder.castView(view, R.id.totalPayValueTextView, "field 'totalPayValueTextView'");
        // This view must be the custom XWLine type, not a plain View, or the cast fails.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
        view = finder.findRequiredView(source, R.id.couponKeyTextView, "field 'couponKeyTextView'");
        target.couponKeyTextView = finder.castView(view, R.id.couponKeyTextView, "field 'couponKeyTextView'");
        view = finder.findRequiredView(source, R.id.coupon_textView, "field 'couponTextView'");
        target.couponTextView = finder.castView(view, R.id.coupon_textView, "field 'couponTextView'");
        view = finder.findRequiredView(source, R.id.couponLayout, "field 'couponLayout'");
        target.couponLayout = finder.castView(view, R.id.couponLayout, "field 'couponLayout'");
        view = finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
        target.discountLayout = finder.castView(view, R.id.discountLayout, "field 'discountLayout'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarLeftTextView = null;
        target.toolbarTitleTextView = null;
        target.nameTextView = null;
        target.nameLayout = null;
        target.phoneNumberTextView = null;
        target.phoneLayout = null;
        target.noticeTextView = null;
        target.goodsNameTextView = null;
        target.goodsRecyclePriceTextView = null;
        target.confirmTextView = null;
        target.provisionCheckBox = null;
        target.provisionTextView = null;
        target.cancelLockLayout = null;
        target.toolbarBackHomeTextView = null;
        target.discountTypeTextView = null;
        target.discountValueTextView = null;
        target.totalPayTextView = null;
        target.totalPayValueTextView = null;
        target.line = null;
        target.couponKeyTextView = null;
        target.couponTextView = null;
        target.couponLayout = null;
        target.discountLayout = null;
    }
}
