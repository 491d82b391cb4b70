/*
 * Delivers a String result, or signals absence through onEmpty.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

public interface StringCallback {
	void onEmpty();
	void onSuccess(String data);
}
