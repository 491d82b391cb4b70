package com.tencent.qqxianwu.business.recycle;

import android.view.View;

class RecycleSearchActivity$2 implements View.OnClickListener {
	RecycleSearchActivity$2(RecycleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        // Clears only the text; the shown results and the page count stay as they are.
        this.activity.searchEditText.setText("");
	}

	final RecycleSearchActivity activity;
}
