/*
 * Binds the three views of one express list row to an ExpressListAdapter.ViewHolder: bind finds
 * each id in the row view, throwing if one is missing, and casts it to the field's type, while
 * unbind clears those fields to null.
 */
package com.tencent.qqxianwu.business.orders;

import android.view.View;

import com.tencent.qqxianwu.R;

public class ExpressListAdapter$ViewHolder$$ViewBinder<T extends ExpressListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.phone_textView, "field 'phoneTextView'");
        target.phoneTextView = finder.castView(view, R.id.phone_textView, "field 'phoneTextView'");
        view = finder.findRequiredView(source, R.id.express_icon, "field 'express_icon'");
        target.express_icon = finder.castView(view, R.id.express_icon, "field 'express_icon'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so the holder no longer keeps the row's views.
        target.nameTextView = null;
        target.phoneTextView = null;
        target.express_icon = null;
    }
}
