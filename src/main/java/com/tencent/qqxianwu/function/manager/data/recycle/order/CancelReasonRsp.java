/*
 * Extends AHSBaseRsp with a data list of TradeCancelReason; only a getter is declared, so no
 * method of this class assigns data.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class CancelReasonRsp extends AHSBaseRsp {

	private ArrayList<TradeCancelReason> data;

	public ArrayList<TradeCancelReason> getData() {
		return data;
	}
}
