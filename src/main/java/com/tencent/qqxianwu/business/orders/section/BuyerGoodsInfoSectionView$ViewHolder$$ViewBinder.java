/*
 * Fills the six view fields of BuyerGoodsInfoSectionView$ViewHolder from an inflated layout and
 * clears them again. ButterKnife.bind is called in the holder's constructor, with the holder as
 * target and the root view as source, and it reaches bind here. unbind reverses that, field by
 * field.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qqxianwu.R;

public class BuyerGoodsInfoSectionView$ViewHolder$$ViewBinder<T extends BuyerGoodsInfoSectionView$ViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent under
        // source. castView fails the same way when the view is not of the field's type. So the
        // layout must hold all six ids with these widget types.
        target.goodsImageView = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.goods_imageView, "field 'goodsImageView'"), R.id.goods_imageView, "field 'goodsImageView'");
        target.goodsTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_title_textView, "field 'goodsTitleTextView'"), R.id.goods_title_textView, "field 'goodsTitleTextView'");
        target.goodsPriceTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_price_textView, "field 'goodsPriceTextView'"), R.id.goods_price_textView, "field 'goodsPriceTextView'");
        target.contactTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contact_textView, "field 'contactTextView'"), R.id.contact_textView, "field 'contactTextView'");
        target.postageTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.postageTextView, "field 'postageTextView'"), R.id.postageTextView, "field 'postageTextView'");
        target.containerLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.containerLayout, "field 'containerLayout'"), R.id.containerLayout, "field 'containerLayout'");

    }

    @Override
    public void unbind(T target) {
        // Sets the same six fields back to null, dropping the holder's references to the views.
        target.goodsImageView = null;
        target.goodsTitleTextView = null;
        target.goodsPriceTextView = null;
        target.contactTextView = null;
        target.postageTextView = null;
        target.containerLayout = null;
    }
}
