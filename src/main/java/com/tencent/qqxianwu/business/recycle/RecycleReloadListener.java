/*
 * Callback interface with one no-argument method for signalling a selection change.
 */
package com.tencent.qqxianwu.business.recycle;

public interface RecycleReloadListener {
    void onSelectionChanged();
}
