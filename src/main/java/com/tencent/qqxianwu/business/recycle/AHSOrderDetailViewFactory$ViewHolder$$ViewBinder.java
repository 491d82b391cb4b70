/*
 * Copies the views of a goods section into an AHSOrderDetailViewFactory.ViewHolder.
 * ButterKnife.bind, called from the holder's constructor, finds this binder by its class name and
 * calls bind with the inflated section as the source. bind looks up each field by its resource id
 * and casts it to the field's declared type. unbind clears the same ten fields.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

/**
 * T is bounded by the holder type so bind can write the holder's package-private fields directly.
 */
public class AHSOrderDetailViewFactory$ViewHolder$$ViewBinder<T extends AHSOrderDetailViewFactory.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from the
        // source, so every id here must exist in the inflated layout; the quoted text is used only
        // in that message.
        view = finder.findRequiredView(source, R.id.goods_imageView, "field 'goodsImageView'");
        target.goodsImageView = finder.castView(view, R.id.goods_imageView, "field 'goodsImageView'");
        view = finder.findRequiredView(source, R.id.goods_title_textView, "field 'goodsTitleTextView'");
        target.goodsTitleTextView = finder.castView(view, R.id.goods_title_textView, "field 'goodsTitleTextView'");
        view = finder.findRequiredView(source, R.id.goods_price_textView, "field 'goodsPriceTextView'");
        target.goodsPriceTextView = finder.castView(view, R.id.goods_price_textView, "field 'goodsPriceTextView'");
        view = finder.findRequiredView(source, R.id.postageTextView, "field 'postageTextView'");
        target.postageTextView = finder.castView(view, R.id.postageTextView, "field 'postageTextView'");
        view = finder.findRequiredView(source, R.id.contact_textView, "field 'contactTextView'");
        target.contactTextView = finder.castView(view, R.id.contact_textView, "field 'contactTextView'");
        view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
        target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
        view = finder.findRequiredView(source, R.id.hideAndShowCheckBox, "field 'hideAndShowCheckBox'");
        target.hideAndShowCheckBox = finder.castView(view, R.id.hideAndShowCheckBox, "field 'hideAndShowCheckBox'");
        // line is declared as a plain View, so the found view is assigned without the cast step.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.containerLayout, "field 'containerLayout'");
        target.containerLayout = finder.castView(view, R.id.containerLayout, "field 'containerLayout'");
        view = finder.findRequiredView(source, R.id.discountTextView, "field 'discountTextView'");
        target.discountTextView = finder.castView(view, R.id.discountTextView, "field 'discountTextView'");
    }
    
    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the views; bind must run again
        // before the holder is used.
        target.goodsImageView = null;
        target.goodsTitleTextView = null;
        target.goodsPriceTextView = null;
        target.postageTextView = null;
        target.contactTextView = null;
        target.flowLayout = null;
        target.hideAndShowCheckBox = null;
        target.line = null;
        target.containerLayout = null;
        target.discountTextView = null;
    }
}
