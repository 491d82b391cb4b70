/*
 * Callback for a chosen category code and an optional detail tag.
 */
package com.tencent.qqxianwu.business.trade;

public interface OnCategoryChangedListener {
    void onCategoryChanged(String parent, String kid);
}
