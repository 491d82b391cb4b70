/*
 * Lists product search results as plain name cells whose clicks all go to one listener supplied by
 * the caller. setResults swaps the list and refreshes at once, and a null list shows no rows. Each
 * name view carries its row position as a tag, so the shared listener can tell which result was
 * hit.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;

import java.util.ArrayList;

/**
 * 厂商子适配器
 */
public class ManufacturerChildAdapter extends BaseAdapter {
    private ArrayList<AHSProductSearchResult> results;
    private Context context;
    /**
     * One listener shared by every row; when it is null, the name views are given no click
     * handler.
     */
    private View.OnClickListener clickListener;
    private int selectedPosition = -1;

    public ManufacturerChildAdapter(Context context, ArrayList<AHSProductSearchResult> results) {
        this.context = context;
        this.results = results;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replacing the list and notifying in the same call keeps getCount and getView reading the
     * same list.
     */
    public void setResults(ArrayList<AHSProductSearchResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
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
        ManufacturerChildAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_brand_choice_layout, null);
            holder = new ManufacturerChildAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ManufacturerChildAdapter$ViewHolder) convertView.getTag();
        }
        holder.nameTextView.setText(results.get(position).getName());
        // The tag is an Integer position set on the name TextView, the view the listener receives,
        // so the listener reads it from that view rather than from the cell.
        holder.nameTextView.setTag(position);
        holder.nameTextView.setOnClickListener(clickListener);
        return convertView;
    }
}
