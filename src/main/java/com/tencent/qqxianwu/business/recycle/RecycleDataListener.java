/*
 * Callback interface with one no-argument method for signalling a data change.
 */
package com.tencent.qqxianwu.business.recycle;

public interface RecycleDataListener {

    void onDataChanged();
}
