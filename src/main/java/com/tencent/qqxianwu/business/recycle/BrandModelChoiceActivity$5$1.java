package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.Manufacturer;

import java.util.Comparator;

/**
 * Sorts manufacturers in ascending getOrder(). For example, orders 3 and 1 give 3 - 1 = 2, so the
 * entry with order 1 comes first.
 */
class BrandModelChoiceActivity$5$1 implements Comparator {
	final BrandModelChoiceActivity$5 parent;

    BrandModelChoiceActivity$5$1(BrandModelChoiceActivity$5 parent){
		this.parent=parent;
	}

	@Override
	public int compare(Object object1, Object object2) {
		Manufacturer one = (Manufacturer) object1;
		Manufacturer two = (Manufacturer) object2;
		return compareByOrder(one,two);
	}

	public int compareByOrder(Manufacturer one, Manufacturer two) {
		return one.getOrder() - two.getOrder();
	}
}
