/*
 * Declares a single callback that receives an item's position as an int.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

public interface OnItemSelectListener {
    void onClick(int position);
}
