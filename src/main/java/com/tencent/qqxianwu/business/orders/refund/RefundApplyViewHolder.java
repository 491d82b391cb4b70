/*
 * Holds the views of the refund apply layout, bound by id in the constructor. These are the time
 * and heading, textView18 (hidden when there are no images), the price, reason and description
 * values, and the layout that receives the thumbnails.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class RefundApplyViewHolder {

    @Bind(R.id.time_textView)
    TextView timeTextView;

    @Bind(R.id.applyTitleTextView)
    TextView applyTitleTextView;

    @Bind(R.id.textView18)
    TextView textView18;

    @Bind(R.id.priceValueTextView)
    TextView priceValueTextView;

    @Bind(R.id.reasonValueTextView)
    TextView reasonValueTextView;

    @Bind(R.id.descValueTextView)
    TextView descValueTextView;

    @Bind(R.id.imagesLayout)
    RelativeLayout imagesLayout;

    RefundApplyViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
