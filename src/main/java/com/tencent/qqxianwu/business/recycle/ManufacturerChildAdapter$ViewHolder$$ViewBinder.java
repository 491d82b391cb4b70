/*
 * Binds and releases the name view of a product-result cell holder: bind finds nameTextView in the
 * cell and casts it, and unbind sets the field back to null.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class ManufacturerChildAdapter$ViewHolder$$ViewBinder<T extends ManufacturerChildAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails, naming the quoted field, if the cell has no nameTextView.
        target.nameTextView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'"), R.id.nameTextView, "field 'nameTextView'");
    }

    @Override
    public void unbind(T target) {
        target.nameTextView = null;
    }
}
