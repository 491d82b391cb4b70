/*
 * Binds RefuseForSendGoodSectionView.ViewHolder: bind finds three ids, throwing if one is missing,
 * and assigns each cast view to its field. unbind nulls the same three fields.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;

import com.tencent.qqxianwu.R;

public class RefuseForSendGoodSectionView$ViewHolder$$ViewBinder<T extends RefuseForSendGoodSectionView.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field timeTextView is read from the id time_textView.
        view = finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.time_textView, "field 'timeTextView'");
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'");
        target.descTextView = finder.castView(view, R.id.descTextView, "field 'descTextView'");
    }

    @Override
    public void unbind(T target) {
        target.timeTextView = null;
        target.titleTextView = null;
        target.descTextView = null;
    }
}
