package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.view.View;

class BrandModelChoiceActivity$3 implements View.OnClickListener {
	final BrandModelChoiceActivity activity;

	BrandModelChoiceActivity$3(BrandModelChoiceActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(this.activity, RecycleSearchActivity.class);
		i.putExtra("category", this.activity.categoryId);
		// 4097 is 0x1001, so an OK result from search is handled the same way as one from the
		// estimate screen.
		this.activity.startActivityForResult(i,4097);
	}
}
