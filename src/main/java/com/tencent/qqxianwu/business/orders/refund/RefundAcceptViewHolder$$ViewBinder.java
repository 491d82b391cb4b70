/*
 * Attaches the time, title and description text views of an accept holder to a layout, and
 * detaches them on unbind.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class RefundAcceptViewHolder$$ViewBinder<T extends RefundAcceptViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each lookup is required: an id absent from the source fails with the quoted field name,
        // and castView then checks that the found view is a TextView.
        target.timeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'"), R.id.time_textView, "field 'timeTextView'");
        target.titleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'"), R.id.titleTextView, "field 'titleTextView'");
        target.descTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'"), R.id.descTextView, "field 'descTextView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views, so the holder must not be used to set text after
        // unbind.
        target.timeTextView = null;
        target.titleTextView = null;
        target.descTextView = null;
    }
}
