/*
 * Holds the header view and the grid of a recycle list item, looked up once when the holder is
 * created.
 */
package com.tencent.qqxianwu.business.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.common.widget.XWLineInTextView;

class RecycleHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * These views are fetched once per holder so that binding can reuse them without calling
     * findViewById again.
     */
    XWLineInTextView    sectionHeader;
    HeightAdaptGridView choiceGrid;

    public RecycleHeaderViewHolder(View itemView) {
        super(itemView);
        sectionHeader = (XWLineInTextView) itemView.findViewById(R.id.section_header);
        choiceGrid = (HeightAdaptGridView) itemView.findViewById(R.id.choiceGridView);
    }
}
