/*
 * Lists trade cancel reasons in a list widget, with one row per reason showing its name. Row views
 * come from the cancel-reason cell layout and are recycled through a holder kept in each view's
 * tag. The list passed to the constructor is the only data source, and nothing here replaces it
 * later.
 */
package com.tencent.qqxianwu.business.recycle.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.order.TradeCancelReason;

import java.util.ArrayList;

public class CancelReasonAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TradeCancelReason> reasons;

    public CancelReasonAdapter(Context context, ArrayList<TradeCancelReason> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never indexes into it.
        return reasons == null ? 0 : reasons.size();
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
        CancelReasonAdapterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_cancel_reason_layout, null);
            holder = new CancelReasonAdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CancelReasonAdapterViewHolder) convertView.getTag();
        }

        // Only the name is set on each bind, so every reason overwrites whatever text a recycled
        // row showed.
        holder.nameTextView.setText(reasons.get(position).getName());
        return convertView;
    }
}
