/*
 * Shows a list of strings as text rows and colours the row at the selected index with the selected
 * colour, the rest with the main text colour. setItems replaces the list and selection together
 * and redraws; -1, or any index not matching a position, highlights nothing.
 */
package com.tencent.qqxianwu.business.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;

public class PublishTextAdapter extends BaseAdapter {

    /**
     * Compared with each row's position in getView; it is not checked against the list size.
     */
    private int selectedIndex;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items;

    public PublishTextAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        this.items = new ArrayList<>();
        this.selectedIndex = -1;
    }

    public void setItems(ArrayList<String> items) {
        // Passing -1 clears any earlier selection whenever the list is replaced this way.
        setItems(items, -1);
    }

    public void setItems(ArrayList<String> items, int selectedIndex) {
        // Both values are stored before notifyDataSetChanged so the redraw already sees the new
        // selection.
        this.selectedIndex = selectedIndex;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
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
        TextItemViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_publish_text_item, null);

            holder = new TextItemViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.cell_publish_item_tv);

            convertView.setTag(holder);
        } else {
            holder = (TextItemViewHolder)convertView.getTag();
        }

        String text = items.get(position);
        holder.text.setText(text);
        // Both branches set a colour because a recycled row may still carry the selected colour
        // from another position.
        if (selectedIndex == position)
            holder.text.setTextColor(context.getResources().getColor(R.color.tabBar_text_selected));
        else
            holder.text.setTextColor(context.getResources().getColor(R.color.text_main_color));

        return convertView;
    }


    /**
     * Only stores the index; rows on screen keep their colours until the adapter is notified or
     * they are rebound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


}
