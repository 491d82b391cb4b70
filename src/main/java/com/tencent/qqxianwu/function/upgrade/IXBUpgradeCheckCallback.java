/*
 * Receives the upgrade check outcome: failure, or success with optional data.
 */
package com.tencent.qqxianwu.function.upgrade;

/**
 * 升级结果回调接口
 */
public interface IXBUpgradeCheckCallback {

    void onUpgradeCheckFailed();

    void onUpgradeCheckSuccess(boolean hasUpgrade, XBUpgradeData data);
}
