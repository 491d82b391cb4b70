/*
 * Receives the category picked in CategoryDropMenu, at any of its levels.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

public interface CategorySelectCallback {
    public void onCategorySelected(BaseFilterModel data);
}
