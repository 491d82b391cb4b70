/*
 * Signals the success or failure of an operation, carrying no data.
 */
package com.tencent.qqxianwu.function.manager;

public interface SimpleCallback {
    void onSuccess();

    void onFailure();
}
