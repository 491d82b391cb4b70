/*
 * Extends AHSBaseRsp with a data list of Manufacturer that is stored and returned by reference and
 * is null until set.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.manufacturer;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class ManufacturerRsp extends AHSBaseRsp {

	private ArrayList<Manufacturer> data;

	public ArrayList<Manufacturer> getData() {
		return data;
	}

	public void setData(ArrayList<Manufacturer> data) {
		this.data = data;
	}
}
