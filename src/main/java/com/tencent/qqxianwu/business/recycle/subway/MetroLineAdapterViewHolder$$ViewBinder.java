/*
 * Binds the holder's single name text view by looking it up by id in the inflated row, failing if
 * the layout lacks it. unbind clears the field so the holder stops referencing the view.
 */
package com.tencent.qqxianwu.business.recycle.subway;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class MetroLineAdapterViewHolder$$ViewBinder<T extends MetroLineAdapterViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    }

    @Override
    public void unbind(T target) {
        target.nameTextView = null;
    }
}
