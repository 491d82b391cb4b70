/*
 * Feeds a list widget with one row per metro line, showing each line's name and highlighting at
 * most one row as selected. Each row is inflated once from a shared cell layout, and its text view
 * is reached through a holder stored in the view's tag, so recycled rows reuse it. Calling
 * setSelectedPosition records the chosen index and refreshes the list so every visible row
 * recomputes its selected state.
 */
package com.tencent.qqxianwu.business.recycle.subway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroLine;

import java.util.ArrayList;

public class MetroLineAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MetroLine> metroLines;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public MetroLineAdapter(Context context, ArrayList<MetroLine> metroLines) {
        this.context = context;
        this.metroLines = metroLines;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return metroLines == null ? 0 : metroLines.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MetroLineAdapterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_manufacturer_layout, null);
            holder = new MetroLineAdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MetroLineAdapterViewHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row may still carry the selected state of
        // the position it showed before.
        if (position == selectedPosition) {
            holder.nameTextView.setSelected(true);
        } else {
            holder.nameTextView.setSelected(false);
        }

        holder.nameTextView.setText(metroLines.get(position).getName());

        return convertView;
    }
}
