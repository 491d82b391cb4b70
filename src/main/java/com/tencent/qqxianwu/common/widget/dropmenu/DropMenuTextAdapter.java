package com.tencent.qqxianwu.common.widget.dropmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;

/**
 * Text column of a drop menu. Row clicks go to the ListView's item listener; the selected row is
 * highlighted.
 */
public class DropMenuTextAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    public DropMenuTextAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Highlights the first row with this text; null or an absent text clears the highlight. */
    public void setSelectedItem(String item) {
        setSelectedPosition(item == null || items == null ? -1 : items.indexOf(item));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_filter_text, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(items.get(position));
        textView.setSelected(selectedPosition == position);
        return view;
    }
}
