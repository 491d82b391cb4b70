/*
 * Pairs a list of PriceProperty with a list of SkusModel and is the payload type of
 * PricePropertySkuRsp. Both lists start null, and the setters keep the references they are given.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.inquiry;

import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PriceProperty;

import java.util.ArrayList;

public class InquirySkuDataModel {
	private ArrayList<PriceProperty> properties;
	private ArrayList<SkusModel> skus;

	public ArrayList<PriceProperty> getProperties() {
		return properties;
	}

	public void setProperties(ArrayList<PriceProperty> properties) {
		this.properties = properties;
	}

	public ArrayList<SkusModel> getSkus() {
		return skus;
	}

	public void setSkus(ArrayList<SkusModel> skus) {
		this.skus = skus;
	}

}
