package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.manager.data.recycle.region.RegionRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.RegionCallback;

import java.util.Collections;
import java.util.Iterator;

/**
 * Fills the activity's region list when the city fetch returns. A null response or null data
 * leaves the list empty and sets no adapter.
 */
class RecycleChoseCityActivity$1 implements RegionCallback {
	RecycleChoseCityActivity$1(RecycleChoseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionsLoaded(RegionRsp rsp) {
        if(rsp != null && rsp.getData() != null) {
			Iterator<Region> iterator = rsp.getData().iterator();

			while(iterator.hasNext()) {
				Region region = (Region)iterator.next();
				// Keeps only regions whose pick up type has the visit bit or the subway bit set.
				if((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) != 0 || (region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) != 0) {
                    this.activity.regions.add(region);
				}
			}

            RecycleChoseCityActivity$1$1 comparator = new RecycleChoseCityActivity$1$1(this);
            Collections.sort(this.activity.regions, comparator);
            // Cached after sorting but before the extra entry is added, so the cache holds only
            // fetched regions.
            RegionCache.getInstance().setRegions(this.activity.regions);
            // 添加“其它城市”项
            Region otherRegion = new Region();
            otherRegion.setName("其它城市");
            otherRegion.setId(4115);
            // Added after sorting so it always stays last in the list.
            this.activity.regions.add(otherRegion);
            RecycleCityAdapter adapter = new RecycleCityAdapter(this.activity, this.activity.regions);
            this.activity.listView.setAdapter(adapter);
		}

	}

	final RecycleChoseCityActivity activity;
}
