/*
 * ButterKnife binder for ProofCellViewHolder: bind finds each of the six views in the inflated
 * source by id and assigns it to the holder's matching field, and unbind clears those same fields.
 * bind has to run before any holder field is read. Both methods name the same fields, so a field
 * added to or removed from the holder must be changed in both.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

/**
 * Fills all six holder fields from the inflated refund_proof_cell. findRequiredView throws on any
 * missing id. The quoted field name is only used in that error message.
 */
public class ProofCellViewHolder$$ViewBinder<T extends ProofCellViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {

        // The field timeTextView is read from the id time_textView; every other id here is spelled
        // exactly like its field.
        target.timeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'"), R.id.time_textView, "field 'timeTextView'");
        target.processApplyTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.processApplyTitleTextView, "field 'processApplyTitleTextView'"), R.id.processApplyTitleTextView, "field 'processApplyTitleTextView'");
        target.keyTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.keyTextView, "field 'keyTextView'"), R.id.keyTextView, "field 'keyTextView'");
        target.valueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.valueTextView, "field 'valueTextView'"), R.id.valueTextView, "field 'valueTextView'");
        target.keyTextView1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.keyTextView1, "field 'keyTextView1'"), R.id.keyTextView1, "field 'keyTextView1'");
        // This is the only field cast to RelativeLayout, so the view with the proofImageLayout id
        // must be a RelativeLayout or castView fails instead of assigning.
        target.proofImageLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.proofImageLayout, "field 'proofImageLayout'"), R.id.proofImageLayout, "field 'proofImageLayout'");
    }

    /**
     * Nulls every bound field so the holder no longer references the cell's views.
     */
    @Override
    public void unbind(T target) {
        // After this the holder's fields read null, so nothing may update the cell through the
        // holder until bind runs again.
        target.timeTextView = null;
        target.processApplyTitleTextView = null;
        target.keyTextView = null;
        target.valueTextView = null;
        target.keyTextView1 = null;
        target.proofImageLayout = null;
    }
}
