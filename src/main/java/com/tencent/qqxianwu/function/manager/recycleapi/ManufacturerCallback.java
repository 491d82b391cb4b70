/*
 * Receives a ManufacturerRsp through its single method, with no empty or error case.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.ManufacturerRsp;

public interface ManufacturerCallback {
	void onManufacturerLoaded(ManufacturerRsp rsp);
}
