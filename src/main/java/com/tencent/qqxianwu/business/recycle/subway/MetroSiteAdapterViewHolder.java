/*
 * Caches a site row's name text view, which ButterKnife fills in from the given view during
 * construction.
 */
package com.tencent.qqxianwu.business.recycle.subway;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class MetroSiteAdapterViewHolder {
    @Bind(R.id.nameTextView)
    TextView nameTextView;

    MetroSiteAdapterViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
