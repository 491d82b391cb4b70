package com.tencent.qqxianwu.business.recycle;

import android.view.View;

class BrandModelChoiceActivity$1 implements View.OnClickListener {
	final BrandModelChoiceActivity activity;

	BrandModelChoiceActivity$1(BrandModelChoiceActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		// Opens goods detail with source 1001 before finishing, and sets no result.
		this.activity.openGoodsDetail(1001);
		this.activity.finish();
	}
}
