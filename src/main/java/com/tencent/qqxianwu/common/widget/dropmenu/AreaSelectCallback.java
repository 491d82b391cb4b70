/*
 * Receives the code and name picked in AreaDropMenu.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

public interface AreaSelectCallback {
    public void onAreaSelected(BaseFilterModel model);
}
