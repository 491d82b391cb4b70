/*
 * Signals only whether a load succeeded or failed, with no data.
 */
package com.tencent.qqxianwu.function.manager;

public interface LoadCallback {
    void onSuccess();

    void onFailure();
}
