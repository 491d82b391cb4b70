/*
 * Connects RefundApplyViewHolder to its inflated layout: bind looks up seven ids, casts each view
 * to its field's declared type and assigns it, and unbind sets the same seven fields back to null.
 * bind has to run before the holder's fields are read. The two methods must stay in step when a
 * field is added or removed, or a view is left unbound or kept after unbind.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

/**
 * Binds all seven holder fields from refund_apply_info_layout. findRequiredView throws on any
 * missing id. The quoted field name is used only in that error message.
 */
public class RefundApplyViewHolder$$ViewBinder<T extends RefundApplyViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {

        // The field timeTextView comes from the id time_textView; the other six ids match their
        // field names exactly.
        target.timeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'"), R.id.time_textView, "field 'timeTextView'");
        target.applyTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.applyTitleTextView, "field 'applyTitleTextView'"), R.id.applyTitleTextView, "field 'applyTitleTextView'");
        target.textView18 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView18, "field 'textView18'"), R.id.textView18, "field 'textView18'");
        // Lookups run in this order, so when several ids are missing the first missing one is the
        // one reported.
        target.priceValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.priceValueTextView, "field 'priceValueTextView'"), R.id.priceValueTextView, "field 'priceValueTextView'");
        target.reasonValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reasonValueTextView, "field 'reasonValueTextView'"), R.id.reasonValueTextView, "field 'reasonValueTextView'");
        target.descValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.descValueTextView, "field 'descValueTextView'"), R.id.descValueTextView, "field 'descValueTextView'");
        // imagesLayout is the only field cast to RelativeLayout, so the view with that id must be
        // one or castView fails.
        target.imagesLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.imagesLayout, "field 'imagesLayout'"), R.id.imagesLayout, "field 'imagesLayout'");

    }

    /**
     * Clears each binding so the holder releases the layout's views.
     */
    @Override
    public void unbind(T target) {
        // Once this runs, any read of these fields yields null, so the row must not be updated
        // through the holder afterwards.
        target.timeTextView = null;
        target.applyTitleTextView = null;
        target.textView18 = null;
        target.priceValueTextView = null;
        target.reasonValueTextView = null;
        target.descValueTextView = null;
        target.imagesLayout = null;
    }
}
