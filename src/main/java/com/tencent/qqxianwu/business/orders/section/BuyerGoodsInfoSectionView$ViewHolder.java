/*
 * Caches the goods info widgets so BuyerGoodsInfoSectionView can set them without repeated
 * lookups.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qqxianwu.R;

class BuyerGoodsInfoSectionView$ViewHolder {
    @Bind(R.id.goods_imageView)
    RoundedImageView goodsImageView;

    @Bind(R.id.goods_title_textView)
    TextView goodsTitleTextView;

    @Bind(R.id.goods_price_textView)
    TextView goodsPriceTextView;

    @Bind(R.id.contact_textView)
    TextView contactTextView;

    @Bind(R.id.postageTextView)
    TextView postageTextView;

    @Bind(R.id.containerLayout)
    RelativeLayout containerLayout;

    BuyerGoodsInfoSectionView$ViewHolder(View view) {
        // Fills every @Bind field from view at once; the fields are package-private so the binder
        // in this package can assign them directly.
        ButterKnife.bind(this, view);
    }
}
