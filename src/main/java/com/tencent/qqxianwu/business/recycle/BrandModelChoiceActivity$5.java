package com.tencent.qqxianwu.business.recycle;

import android.text.TextUtils;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.Manufacturer;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.ManufacturerRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.ManufacturerCallback;

import java.util.ArrayList;
import java.util.Collections;

class BrandModelChoiceActivity$5 implements ManufacturerCallback {
	final BrandModelChoiceActivity activity;

	BrandModelChoiceActivity$5(BrandModelChoiceActivity activity){
		this.activity=activity;
	}

	@Override
	public void onManufacturerLoaded(ManufacturerRsp rsp) {
		// Stored even when rsp or its data is null. In that case no adapter is set.
		this.activity.manufacturerRsp = rsp;
		if (rsp == null || rsp.getData() == null) {
			return;
		}

		Manufacturer otherManufacture = null;
		BrandModelChoiceActivity$5$1 comp = new BrandModelChoiceActivity$5$1(this);

		// The loop breaks right after the removal, so it never keeps iterating over the changed
		// list. Only the first name containing "其他品牌" is moved.
		for (Manufacturer tMfc : rsp.getData()) {
			if (tMfc.getName().contains("其他品牌")) {
				otherManufacture = tMfc;
				rsp.getData().remove(tMfc);
				break;
			}
		}

		// Final order is "热门" (id -1) first, then the rest sorted by order, then the "其他品牌" entry
		// last.
		Collections.sort(rsp.getData(), comp);
		Manufacturer hotMfc = new Manufacturer();
		hotMfc.setName("热门");
		hotMfc.setId(-1);
		if (rsp.getData() != null) {
			rsp.getData().add(0, hotMfc);
		}

		if (otherManufacture != null) {
			rsp.getData().add(otherManufacture);
		}

		this.activity.mainAdapter = new ManufacturerAdapter(this.activity, rsp.getData());
		this.activity.mainBrandListView.setAdapter(this.activity.mainAdapter);

		if (TextUtils.isEmpty(this.activity.preselectBrand)) {
			return;
		}
		// Assumes getData returns an ArrayList. Indexes here count the "热门" entry, so they match
		// adapter positions. The click is replayed 200 ms later.
		ArrayList<Manufacturer> arrayList = (ArrayList<Manufacturer>) rsp.getData();
		for (int i = 0; i < arrayList.size(); i++) {
			Manufacturer tMfc= arrayList.get(i);
			if (tMfc == null) {
				continue;
			}
			if (this.activity.preselectBrand.equals((tMfc.getId())+"")) {
				BrandModelChoiceActivity$5$2 runn = new BrandModelChoiceActivity$5$2(this, i);
				this.activity.mainBrandListView.postDelayed(runn, 200);
				break;
			}
		}
	}
}
