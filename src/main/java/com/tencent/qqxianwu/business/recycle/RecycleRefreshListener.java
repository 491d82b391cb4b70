/*
 * Callback interface with one no-argument method for requesting a refresh.
 */
package com.tencent.qqxianwu.business.recycle;

public interface RecycleRefreshListener {

    void onRefresh();
}
