/*
 * Single-method callback interface; implementers decide what refresh() does.
 */
package com.tencent.qqxianwu.business.orders;

public interface RefreshCallback {

	void refresh();

}
