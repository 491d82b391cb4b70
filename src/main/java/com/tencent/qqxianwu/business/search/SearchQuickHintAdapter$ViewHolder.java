/*
 * Holds the text view of one hint row, bound by ButterKnife inside the row view passed to the
 * constructor.
 */
package com.tencent.qqxianwu.business.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class SearchQuickHintAdapter$ViewHolder {
    @Bind(R.id.search_history_textView) TextView searchHistoryTextView;

    SearchQuickHintAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
