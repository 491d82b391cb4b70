/*
 * Caches a cancel-reason row's name text view, which ButterKnife fills in from the row view at
 * construction.
 */
package com.tencent.qqxianwu.business.recycle.timer;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class CancelReasonAdapterViewHolder {
    @Bind(R.id.nameTextView)
    TextView nameTextView;

    CancelReasonAdapterViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
