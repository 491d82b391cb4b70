/*
 * Declares one callback that receives two string lists when data changes.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import java.util.ArrayList;

public interface OnDataChangeCallback {
    public void onDataChanged(ArrayList<String> arrayList1, ArrayList<String> arrayList2);
}
