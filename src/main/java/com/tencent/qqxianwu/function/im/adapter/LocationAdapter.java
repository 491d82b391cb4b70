/*
 * Lists LocationShareInfo entries for sending a location, and each row shows a title and an
 * address. Rows reuse their views through a LocationViewHolder stored in the view tag. setItems
 * swaps in a new list and tells the list view to redraw.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.im.data.LocationShareInfo;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList<LocationShareInfo> items;
    int selectedIndex;

    /**
     * Starts with an empty list, so getCount returns 0 until setItems supplies entries.
     */
    public LocationAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        items = new ArrayList<LocationShareInfo>();
        selectedIndex = 0;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setItems(ArrayList<LocationShareInfo> items) {
        // A null or empty list is ignored and the current items stay shown. For example, passing
        // an empty list keeps the previous entries and does not trigger a redraw.
        if (items != null && items.size() != 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_send_location_item, null);
            holder = new LocationViewHolder();
            holder.selectIv = (ImageView) convertView.findViewById(R.id.cell_location_select_iv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.cell_location_loc_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.cell_location_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        LocationShareInfo info = items.get(position);
        // The first row always shows the fixed label "[位置]" in place of the entry's name, though
        // its address is still shown. Every other row uses info.name.
        if (position == 0) {
            holder.titleTv.setText("[位置]");
        } else {
            holder.titleTv.setText(info.name);
        }
        // The select icon is hidden on every row.
        holder.selectIv.setVisibility(View.GONE);
        holder.addressTv.setText(info.address);
        return convertView;
    }
}
