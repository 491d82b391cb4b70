/*
 * Binds the eight view fields of CharityListAdapter.ViewHolder to views found by id in a row
 * layout, and clears them again on unbind. ButterKnife.bind(this, view) in the holder's
 * constructor leads to bind, with the row view as the source.
 */
package com.tencent.qqxianwu.business.donate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class CharityListAdapter$ViewHolder$$ViewBinder<T extends CharityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.containerLayout, "field 'containerLayout'");
        target.containerLayout = (RelativeLayout) finder.castView(view, R.id.containerLayout, "field 'containerLayout'");
        view = (View) finder.findRequiredView(source, R.id.charityImageView, "field 'charityImageView'");
        target.charityImageView = (ImageView) finder.castView(view, R.id.charityImageView, "field 'charityImageView'");
        view = (View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = (TextView) finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
        view = (View) finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
        target.iconImageView = (ImageView) finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
        view = (View) finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = (TextView) finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = (View) finder.findRequiredView(source, R.id.locationTextView, "field 'locationTextView'");
        target.locationTextView = (TextView) finder.castView(view, R.id.locationTextView, "field 'locationTextView'");
        view = (View) finder.findRequiredView(source, R.id.orgNameTextView, "field 'orgNameTextView'");
        target.orgNameTextView = (TextView) finder.castView(view, R.id.orgNameTextView, "field 'orgNameTextView'");
        view = (View) finder.findRequiredView(source, R.id.actionTextView, "field 'actionTextView'");
        target.actionTextView = (TextView) finder.castView(view, R.id.actionTextView, "field 'actionTextView'");
    }

    /**
     * Nulls every field bound above, so the holder no longer keeps references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.containerLayout = null;
        target.charityImageView = null;
        target.titleTextView = null;
        target.iconImageView = null;
        target.nameTextView = null;
        target.locationTextView = null;
        target.orgNameTextView = null;
        target.actionTextView = null;
    }
}
