/*
 * Shows trade-way options as check boxes whose height comes from a dp value. Each bind sets the
 * text, clears the check and forwards clicks to the listener with the row position and the check
 * box. The adapter keeps no checked state of its own, so the listener has to track which options
 * are chosen.
 */
package com.tencent.qqxianwu.business.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

public class TradeWayAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;
    private LayoutInflater inflater;
    /**
     * Row height in dp, 30 by default.
     */
    private int itemHeight;
    ViewActionListener listener;


    public TradeWayAdapter(Context context, LayoutInflater inflater, ViewActionListener listener) {
        this.context = context;
        this.inflater = inflater;
        this.listener = listener;
        this.itemHeight = 30;
        this.items = new ArrayList<>();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Affects only rows inflated afterwards, since the height is applied at inflation and recycled
     * rows keep theirs.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // Reads items directly, so setItems must be given a non-null list.
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TradeWayViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_publish_trade_way_item, null);

            holder = new TradeWayViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cell_publish_trade_way_item_cb);
            ViewGroup.LayoutParams layoutParams = holder.checkBox.getLayoutParams();
            // itemHeight is given in dp
            layoutParams.height = ScreenUtils.dpToPx(context, itemHeight);
            holder.checkBox.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (TradeWayViewHolder)convertView.getTag();
        }

        String text = items.get(position);
        holder.checkBox.setText(text);
        // Every bind clears the check, so a ticked box does not survive recycling or a redraw.
        holder.checkBox.setChecked(false);

        // Replaced per bind so the captured position matches the row; the listener is called
        // without a null check, so it must be set.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewAction(position, v);
            }
        });

        return convertView;
    }
}
