/*
 * Lists region names like the city adapter, but also marks one row as selected. The selected
 * position and the region list can be replaced later, and each change redraws the rows.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;

import java.util.ArrayList;

public class RecycleCityAreaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Region> regions;

    /**
     * -1 means no row is selected, since no row position equals it.
     */
    private int selectedPosition = -1;

    public RecycleCityAreaAdapter(Context context, ArrayList<Region> regions) {
        this.context = context;
        this.regions = regions;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setRegions(ArrayList<Region> regions) {
        // The old selection is dropped because its position referred to the previous list.
        this.selectedPosition = -1;
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecycleCityAreaAdapter$ViewHolder viewHolder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_recycle_city, null);
            viewHolder = new RecycleCityAreaAdapter$ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RecycleCityAreaAdapter$ViewHolder) view.getTag();
        }
        // The selected state is set in both branches because a recycled row keeps whatever state
        // it had for its earlier position.
        if(i == selectedPosition){
            viewHolder.cityNameTextView.setSelected(true);
        }else {
            viewHolder.cityNameTextView.setSelected(false);
        }
        // Removes any compound drawables from the cell, so the row shows only its text.
        viewHolder.cityNameTextView.setCompoundDrawables(null, null, null, null);
        viewHolder.cityNameTextView.setText(regions.get(i).getName());
        return view;
    }
}
