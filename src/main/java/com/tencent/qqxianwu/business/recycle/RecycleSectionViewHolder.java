/*
 * Holds the section header view and the grid of a recycle list section, found once when the holder
 * is created.
 */
package com.tencent.qqxianwu.business.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.common.widget.XWLineInTextView;

class RecycleSectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * These are the same view ids as in the header holder, cached so binding does not repeat
     * findViewById.
     */
    XWLineInTextView    sectionHeader;
    HeightAdaptGridView choiceGrid;

    public RecycleSectionViewHolder(View itemView) {
        super(itemView);
        sectionHeader = (XWLineInTextView) itemView.findViewById(R.id.section_header);
        choiceGrid = (HeightAdaptGridView) itemView.findViewById(R.id.choiceGridView);
    }
}
