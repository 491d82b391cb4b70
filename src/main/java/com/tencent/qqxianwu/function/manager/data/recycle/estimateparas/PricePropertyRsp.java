/*
 * Extends AHSBaseRsp with a data list of PriceProperty; the setter stores the list reference and
 * the getter returns that same reference, which is null until set.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.estimateparas;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class PricePropertyRsp extends AHSBaseRsp {
	private ArrayList<PriceProperty> data;

	public ArrayList<PriceProperty> getData() {
		return data;
	}

	public void setData(ArrayList<PriceProperty> data) {
		this.data = data;
	}
}
