/*
 * Holds the time, title and description text views of the agree-or-cancel layout, all bound by id
 * in the constructor.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class RefundAcceptViewHolder {

    @Bind(R.id.time_textView)
    TextView timeTextView;

    @Bind(R.id.titleTextView)
    TextView titleTextView;

    @Bind(R.id.descTextView)
    TextView descTextView;

    RefundAcceptViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
