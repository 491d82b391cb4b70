package com.tencent.qqxianwu.business.recycle;

import android.view.View;

class RecycleSearchActivity$1 implements View.OnClickListener {
	RecycleSearchActivity$1(RecycleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        // Closes search without a result, so the caller stays open.
        this.activity.finish();
	}

	final RecycleSearchActivity activity;
}
