/*
 * Holds the city-name text view of one list cell, filled by binding this holder against the given
 * row view.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class RecycleCityAdapter$ViewHolder {
	@Bind(R.id.cityNameTextView)
	TextView cityNameTextView;

	RecycleCityAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
	}
}
