/*
 * Result interface for the shelve and unshelve request made by MyPublishManager.updateShelfStatus.
 */
package com.tencent.qqxianwu.function.manager;

/**
 *上下架状态更新回调
 */
public interface ShelfCallback {

    void onSuccess();

    void onError(int ret);

    void onFailed();

}
