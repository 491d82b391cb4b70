/*
 * Wires the three text views of an arbitration holder to an inflated layout in bind, and drops
 * them again in unbind.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class ArbitrationSectionViewHolder$$ViewBinder<T extends ArbitrationSectionViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {

        // findRequiredView fails, naming the field, if the id is missing from the source. So the
        // layout must contain time_textView, titleTextView and descTextView, and castView then
        // checks that each one is a TextView.
        target.timeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'"), R.id.time_textView, "field 'timeTextView'");
        target.titleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'"), R.id.titleTextView, "field 'titleTextView'");
        target.descTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'"), R.id.descTextView, "field 'descTextView'");
    }

    @Override
    public void unbind(T target) {

        // After unbind the holder keeps no view references, so reading these fields later yields
        // null.
        target.timeTextView = null;
        target.titleTextView = null;
        target.descTextView = null;
    }
}
