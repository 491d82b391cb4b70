/*
 * Holds the evidence cell's views, bound by id in the constructor. These are the time, the
 * buyer-or-seller heading, a key and value text pair, a second key label that is hidden when there
 * are no images, and the layout that receives the thumbnails.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class ProofCellViewHolder {

    @Bind(R.id.time_textView)
    TextView timeTextView;

    @Bind(R.id.processApplyTitleTextView)
    TextView processApplyTitleTextView;

    @Bind(R.id.keyTextView)
    TextView keyTextView;

    @Bind(R.id.valueTextView)
    TextView valueTextView;

    @Bind(R.id.keyTextView1)
    TextView keyTextView1;

    @Bind(R.id.proofImageLayout)
    RelativeLayout proofImageLayout;

    ProofCellViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
