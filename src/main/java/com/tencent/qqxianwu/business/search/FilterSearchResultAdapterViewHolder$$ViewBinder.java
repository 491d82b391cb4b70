/*
 * Looks up the cell's five views by id (image, price, title, location and time) and assigns them
 * to the holder, failing if any is absent from the layout. unbind nulls all five fields so the
 * holder drops its view references. The tradeSmallItemTimePassed field is bound to loc_tv, which
 * the adapter fills with location text.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class FilterSearchResultAdapterViewHolder$$ViewBinder<T extends FilterSearchResultAdapterViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // Each castView converts the found view to the field's declared type, so the view at each
        // id must be of a compatible type.
        view = finder.findRequiredView(source, R.id.pic_iv, "field 'tradeSmallItemImageView'");
        target.tradeSmallItemImageView = finder.castView(view, R.id.pic_iv, "field 'tradeSmallItemImageView'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'tradeSmallItemPrice'");
        target.tradeSmallItemPrice = finder.castView(view, R.id.price_tv, "field 'tradeSmallItemPrice'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'tradeSmallItemTitle'");
        target.tradeSmallItemTitle = finder.castView(view, R.id.title_tv, "field 'tradeSmallItemTitle'");
        view = finder.findRequiredView(source, R.id.loc_tv, "field 'tradeSmallItemTimePassed'");
        target.tradeSmallItemTimePassed = finder.castView(view, R.id.loc_tv, "field 'tradeSmallItemTimePassed'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'publishTimeTextView'");
        target.publishTimeTextView = finder.castView(view, R.id.time_tv, "field 'publishTimeTextView'");
    }

    @Override
    public void unbind(T target) {
        target.tradeSmallItemImageView = null;
        target.tradeSmallItemPrice = null;
        target.tradeSmallItemTitle = null;
        target.tradeSmallItemTimePassed = null;
        target.publishTimeTextView = null;
    }
}
