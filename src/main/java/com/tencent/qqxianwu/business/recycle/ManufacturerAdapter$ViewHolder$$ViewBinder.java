/*
 * Binds and releases the three views of a manufacturer cell holder. bind finds the logo image, the
 * name text and the background layout in the cell view and casts each to its widget type. unbind
 * sets all three fields back to null.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class ManufacturerAdapter$ViewHolder$$ViewBinder<T extends ManufacturerAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the cell layout lacks the
        // id.
        target.logoImageView = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.logoImageView, "field 'logoImageView'"), R.id.logoImageView, "field 'logoImageView'");
        target.nameTextView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'"), R.id.nameTextView, "field 'nameTextView'");
        target.brandLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.brandLayout, "field 'brandLayout'"), R.id.brandLayout, "field 'brandLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the cell's views.
        target.logoImageView = null;
        target.nameTextView = null;
        target.brandLayout = null;
    }
}
