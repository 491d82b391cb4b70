package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import com.tencent.qqxianwu.function.stats.StatsHelper;

class RecycleChoseCityActivity$3 implements View.OnClickListener {
	RecycleChoseCityActivity$3(RecycleChoseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        StatsHelper.reportEvent(this.activity, "P-008-11001");
        // -1 is RESULT_OK, so a caller that finishes on OK, as this activity does, closes too.
        this.activity.setResult(-1);
        this.activity.finish();
	}

	final RecycleChoseCityActivity activity;
}
