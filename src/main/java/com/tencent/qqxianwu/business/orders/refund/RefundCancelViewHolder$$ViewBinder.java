/*
 * Binds the cancel holder's time, title and description text views from a source layout, and
 * clears them on unbind.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class RefundCancelViewHolder$$ViewBinder<T extends RefundCancelViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        // A missing id makes findRequiredView fail with the given field text, so the layout passed
        // in must define all three ids as TextViews.
        target.timeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'"), R.id.time_textView, "field 'timeTextView'");
        target.titleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'"), R.id.titleTextView, "field 'titleTextView'");
        target.descTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'"), R.id.descTextView, "field 'descTextView'");
    }

    @Override
    public void unbind(T target) {
        // Once cleared, the holder holds no views, and any later setText through it would hit
        // null.
        target.timeTextView = null;
        target.titleTextView = null;
        target.descTextView = null;
    }
}
