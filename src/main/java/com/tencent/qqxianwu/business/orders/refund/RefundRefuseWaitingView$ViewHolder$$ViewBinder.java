/*
 * Binds RefundRefuseWaitingView.ViewHolder: bind looks up four ids in the inflated layout,
 * throwing if any is missing, and castView gives each view the type of the field it fills. unbind
 * nulls the same four fields. bind has to run before the fields are used.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;

import com.tencent.qqxianwu.R;

public class RefundRefuseWaitingView$ViewHolder$$ViewBinder<T extends RefundRefuseWaitingView.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run top to bottom, so if several ids are missing, the exception names
        // countDownTextView first.
        view = finder.findRequiredView(source, R.id.countDownTextView, "field 'countDownTextView'");
        target.countDownTextView = finder.castView(view, R.id.countDownTextView, "field 'countDownTextView'");
        // The field timeTextView comes from the id time_textView.
        view = finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.time_textView, "field 'timeTextView'");
        view = finder.findRequiredView(source, R.id.processApplyTitleTextView, "field 'processApplyTitleTextView'");
        target.processApplyTitleTextView = finder.castView(view, R.id.processApplyTitleTextView, "field 'processApplyTitleTextView'");
        view = finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'");
        target.descTextView = finder.castView(view, R.id.descTextView, "field 'descTextView'");
    }

    @Override
    public void unbind(T target) {
        target.countDownTextView = null;
        target.timeTextView = null;
        target.processApplyTitleTextView = null;
        target.descTextView = null;
    }
}
