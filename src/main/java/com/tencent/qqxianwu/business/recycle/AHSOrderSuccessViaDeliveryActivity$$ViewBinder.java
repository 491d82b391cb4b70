/*
 * Fills the nine view fields of AHSOrderSuccessViaDeliveryActivity when the activity calls
 * ButterKnife.bind(this). The source is then the activity itself, and each view is looked up by id
 * and cast to its field's type. unbind clears the same fields.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

/**
 * T is bounded on the activity type, so the binder can write the activity's package-private fields
 * and also accepts subclasses.
 */
public class AHSOrderSuccessViaDeliveryActivity$$ViewBinder<T extends AHSOrderSuccessViaDeliveryActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // Any id missing from the activity's content view makes findRequiredView throw, naming the
        // field from the quoted text.
        view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView'");
        target.priceTextView = finder.castView(view, R.id.priceTextView, "field 'priceTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
        target.toolbarRightTextView = finder.castView(view, R.id.toolbar_right_textView, "field 'toolbarRightTextView'");
        view = finder.findRequiredView(source, R.id.orderDetailTextView, "field 'orderDetailTextView'");
        target.orderDetailTextView = finder.castView(view, R.id.orderDetailTextView, "field 'orderDetailTextView'");
        view = finder.findRequiredView(source, R.id.continueTextView, "field 'continueTextView'");
        target.continueTextView = finder.castView(view, R.id.continueTextView, "field 'continueTextView'");
        view = finder.findRequiredView(source, R.id.discountValueTextView, "field 'discountValueTextView'");
        target.discountValueTextView = finder.castView(view, R.id.discountValueTextView, "field 'discountValueTextView'");
        view = finder.findRequiredView(source, R.id.couponValueTextView, "field 'couponValueTextView'");
        target.couponValueTextView = finder.castView(view, R.id.couponValueTextView, "field 'couponValueTextView'");
        // The id line1 feeds the field named lineView, which is a plain View and so is assigned
        // without a cast.
        view = finder.findRequiredView(source, R.id.line1, "field 'lineView'");
        target.lineView = view;
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, and any use of them throws NullPointerException until
        // bind runs again.
        target.toolbarLeftTextView = null;
        target.toolbarTitleTextView = null;
        target.priceTextView = null;
        target.toolbarRightTextView = null;
        target.orderDetailTextView = null;
        target.continueTextView = null;
        target.discountValueTextView = null;
        target.couponValueTextView = null;
        target.lineView = null;
    }
}
