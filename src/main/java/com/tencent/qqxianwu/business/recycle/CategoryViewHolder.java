/*
 * Holds the views of one category grid cell; the constructor fills them from the inflated item
 * view through ButterKnife.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class CategoryViewHolder {
    @Bind(R.id.category_item_imageView)
    ImageView categoryItemImageView;
    @Bind(R.id.category_item_textView)
    TextView categoryItemTextView;
    @Bind(R.id.containerLayout)
    RelativeLayout containerLayout;
    /**
     * Typed as RelativeLayout despite its id; the adapter resizes this view for every cell.
     */
    @Bind(R.id.containerLinearLayout)
    RelativeLayout linearLayout;
  
    CategoryViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
