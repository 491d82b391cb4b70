/*
 * Single no-argument error notification that carries no code or detail.
 */
package com.tencent.qqxianwu.function.manager;

public interface ErrorCallback {
	void onError();
}
