/*
 * Reports success or failure of an operation with no result data.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

public interface StatusCallback {
	void onSuccess();
	void onFailure();
}
