/*
 * Feeds the in-memory logistics company list into the popup ListView, one text row per company.
 * getView inflates a row only when no recycled view is offered, and tags it with a new holder. On
 * reuse it reads the holder back from the tag, so every row view carries a holder.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.logistics.LogisticsCompany;

import java.util.ArrayList;

class AddExpressNoActivity$LogisticsAdapter extends BaseAdapter {
    private Context                   context;
    private ArrayList<LogisticsCompany> companies;

    public AddExpressNoActivity$LogisticsAdapter(Context context, ArrayList<LogisticsCompany> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return companies == null ? 0 : companies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; the click listener reads companies.get(position) directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddExpressNoActivity$LogisticsAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.cell_logistics_list_cell, null);
            holder = new AddExpressNoActivity$LogisticsAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddExpressNoActivity$LogisticsAdapter$ViewHolder) convertView.getTag();
        }
        // position runs from 0 to getCount()-1, so with the two companies the rows show the first
        // and second names in list order.
        holder.expressCompanyTextView.setText(companies.get(position).getName());
        return convertView;
    }
}
