/*
 * Collects the values sent with an inquiry: agent, model and product ids, an ip string, a useCode
 * and a list of price-property value ids. None of the setters validate; the ints start at 0 and
 * the string and list start null.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.inquiry;

import java.util.ArrayList;

public class InquiryPostModel {
	private int agentId;
	private String ip;
	private int modelId;
	/**
	 * The setter keeps the caller's list instead of copying it, so later changes to that list show
	 * up here.
	 */
	private ArrayList<Integer> pricePropertyValueIds;
	private int productId;
	private int useCode;

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public ArrayList<Integer> getPricePropertyValueIds() {
		return pricePropertyValueIds;
	}

	public void setPricePropertyValueIds(ArrayList<Integer> pricePropertyValueIds) {
		this.pricePropertyValueIds = pricePropertyValueIds;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getUseCode() {
		return useCode;
	}

	public void setUseCode(int useCode) {
		this.useCode = useCode;
	}
}
