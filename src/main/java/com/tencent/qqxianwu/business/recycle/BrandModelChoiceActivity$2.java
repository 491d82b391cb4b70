package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import com.tencent.qqxianwu.function.stats.StatsHelper;

class BrandModelChoiceActivity$2 implements View.OnClickListener {
	final BrandModelChoiceActivity activity;

	BrandModelChoiceActivity$2(BrandModelChoiceActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		StatsHelper.reportEvent(this.activity, "P-008-11001");

		// Sets RESULT_OK before finishing, so the caller receives OK, unlike with the left button.
		// Detail opens with source 1000.
		this.activity.setResult(BrandModelChoiceActivity.RESULT_OK);
		this.activity.openGoodsDetail(1000);

		this.activity.finish();
	}
}
