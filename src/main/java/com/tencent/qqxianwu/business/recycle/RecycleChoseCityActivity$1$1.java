package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;

import java.util.Comparator;

/**
 * Sorts regions by order. For example, orders 0, 3, 1 come out as 1, 3, 0.
 */
class RecycleChoseCityActivity$1$1 implements Comparator {
	RecycleChoseCityActivity$1$1(RecycleChoseCityActivity$1 callback) {
		this.outer = callback;
	}

	// order为0的城市排在有序城市之后，其余按order升序
	public int compareRegions(Region first, Region second) {
        // When only one order is zero the operands swap, so first 0 against second 3 returns 3 and
        // the zero sorts after.
        return first.getOrder() == 0 && second.getOrder() == 0?first.getOrder() - second.getOrder():(first.getOrder() == 0 || second.getOrder() == 0?second.getOrder() - first.getOrder():first.getOrder() - second.getOrder());
	}

	@Override
	public int compare(Object first, Object second) {
        return this.compareRegions((Region)first, (Region)second);
	}

	final RecycleChoseCityActivity$1 outer;
}
