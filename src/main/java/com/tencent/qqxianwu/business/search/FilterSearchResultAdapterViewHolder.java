/*
 * Caches the search-result cell's image and four text views, which ButterKnife fills in from the
 * cell view at construction. The adapter then sizes the image and fills in the texts.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class FilterSearchResultAdapterViewHolder {

    @Bind(R.id.time_tv)
    TextView publishTimeTextView;
    @Bind(R.id.pic_iv)
    ImageView tradeSmallItemImageView;
    @Bind(R.id.price_tv)
    TextView tradeSmallItemPrice;
    @Bind(R.id.title_tv)
    TextView tradeSmallItemTitle;
    @Bind(R.id.loc_tv)
    TextView tradeSmallItemTimePassed;

    FilterSearchResultAdapterViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
