/*
 * Receives a filter model picked from OrderDropMenu's sequence list through the adapter.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

public interface SequenceSelectCallback {
    public void onSequenceSelected(BaseFilterModel model);
}
