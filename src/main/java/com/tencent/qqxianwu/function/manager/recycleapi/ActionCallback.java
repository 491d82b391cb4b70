/*
 * Reports that an action succeeded or failed, with no result data.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

public interface ActionCallback {
    void onSuccess();
    void onFailure();
}
