/*
 * Binds RefundRefuseView.ViewHolder to its inflated layout. bind finds each of six ids with
 * findRequiredView, which throws when an id is absent, and castView converts the view to the
 * holder field's type. unbind returns those six fields to null. The quoted field name is used only
 * in those failure messages.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;

import com.tencent.qqxianwu.R;

public class RefundRefuseView$ViewHolder$$ViewBinder<T extends RefundRefuseView.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; castView's generic return type is inferred from
        // each target field, so no explicit cast is written.
        View view;
        // The field timeTextView is read from the id time_textView; the other ids match their
        // field names.
        view = finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.time_textView, "field 'timeTextView'");
        view = finder.findRequiredView(source, R.id.processApplyTitleTextView, "field 'processApplyTitleTextView'");
        target.processApplyTitleTextView = finder.castView(view, R.id.processApplyTitleTextView, "field 'processApplyTitleTextView'");
        view = finder.findRequiredView(source, R.id.valueTextView, "field 'valueTextView'");
        target.valueTextView = finder.castView(view, R.id.valueTextView, "field 'valueTextView'");
        view = finder.findRequiredView(source, R.id.valueTextView2, "field 'valueTextView2'");
        target.valueTextView2 = finder.castView(view, R.id.valueTextView2, "field 'valueTextView2'");
        view = finder.findRequiredView(source, R.id.proofImageLayout, "field 'proofImageLayout'");
        target.proofImageLayout = finder.castView(view, R.id.proofImageLayout, "field 'proofImageLayout'");
        view = finder.findRequiredView(source, R.id.proofTextView, "field 'proofTextView'");
        target.proofTextView = finder.castView(view, R.id.proofTextView, "field 'proofTextView'");
    }

    @Override
    public void unbind(T target) {
        // Must clear exactly the fields bind set, or the holder keeps a view after unbinding.
        target.timeTextView = null;
        target.processApplyTitleTextView = null;
        target.valueTextView = null;
        target.valueTextView2 = null;
        target.proofImageLayout = null;
        target.proofTextView = null;
    }
}
