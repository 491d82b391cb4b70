package com.tencent.qqxianwu.business.recycle;

import android.view.View;

class RecycleChoseCityActivity$2 implements View.OnClickListener {
	RecycleChoseCityActivity$2(RecycleChoseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED and stays open.
        this.activity.finish();
	}

	final RecycleChoseCityActivity activity;
}
