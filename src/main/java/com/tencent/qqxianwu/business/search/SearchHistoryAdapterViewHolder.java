/*
 * Caches a history row's keyword text view, which ButterKnife fills in from the row view during
 * construction.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class SearchHistoryAdapterViewHolder {
    @Bind(R.id.search_history_textView)
    TextView historyTv;

    SearchHistoryAdapterViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
