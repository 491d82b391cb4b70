/*
 * Keeps the city-name text view of one area cell, bound from the row view passed to the
 * constructor.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class RecycleCityAreaAdapter$ViewHolder {
	@Bind(R.id.cityNameTextView)
	TextView cityNameTextView;

	RecycleCityAreaAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
	}
}
