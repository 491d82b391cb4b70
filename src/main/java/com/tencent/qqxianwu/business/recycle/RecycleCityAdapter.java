/*
 * Turns a list of regions into city-name rows for a ListView. Each row view inflates the city cell
 * layout once and is reused afterwards through the holder stored in its tag.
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

public class RecycleCityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Region> regions;

    public RecycleCityAdapter(Context context, ArrayList<Region> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        RecycleCityAdapter$ViewHolder viewHolder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_recycle_city, null);
            viewHolder = new RecycleCityAdapter$ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so no new
            // lookup is needed.
            viewHolder = (RecycleCityAdapter$ViewHolder) view.getTag();
        }
        viewHolder.cityNameTextView.setText(regions.get(i).getName());
        return view;
    }
}
