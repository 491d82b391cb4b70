/*
 * Feeds a list widget with one row per metro site, showing each site's name and highlighting one
 * selected row. The site list can be swapped through setSites, which refreshes the rows. The
 * selected index is left as it was, so it then points at the same position in the new list. Rows
 * come from the same cell layout as the line list and are reused through a holder kept in the view
 * tag.
 */
package com.tencent.qqxianwu.business.recycle.subway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroSite;

import java.util.ArrayList;

public class MetroSiteAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MetroSite> sites;
    /**
     * -1 matches no position, so no row is highlighted at first.
     */
    private int selectedPosition = -1;

    public MetroSiteAdapter(Context context, ArrayList<MetroSite> sites) {
        this.context = context;
        this.sites = sites;
    }

    public void setSites(ArrayList<MetroSite> sites) {
        this.sites = sites;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MetroSiteAdapterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_manufacturer_layout, null);
            holder = new MetroSiteAdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MetroSiteAdapterViewHolder) convertView.getTag();
        }

        // Both states are set explicitly because a recycled row may keep the selection of the
        // position it showed earlier.
        if (position == selectedPosition) {
            holder.nameTextView.setSelected(true);
        } else {
            holder.nameTextView.setSelected(false);
        }

        holder.nameTextView.setText(sites.get(position).getName());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to index into it.
        return sites == null ? 0 : sites.size();
    }
}
