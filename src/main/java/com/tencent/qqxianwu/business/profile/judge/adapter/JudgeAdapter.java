/*
 * Binds a list of review entries into rows of a list view, each showing an avatar, a name, a
 * relative date and the review text. Callers pass in a list through setItems, which replaces the
 * data and asks the attached view to redraw. getView then reuses recycled rows through a
 * ViewHolder kept in the row's tag, and loads avatars with Picasso.
 */
package com.tencent.qqxianwu.business.profile.judge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.function.manager.data.pay.AllJudgeItem;

import java.util.ArrayList;

/**
 * 历史评价Adapter
 */
public class JudgeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Starts empty and is replaced by reference, not copied, in setItems, so later changes the
     * caller makes to that list show on the next redraw.
     */
    private ArrayList<AllJudgeItem> items;
    private Context context;

    public JudgeAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<AllJudgeItem> items) {
        // A null list is ignored, so the current rows stay instead of being cleared.
        if (items != null) {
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
        ViewHolder holder;
        AllJudgeItem item;
        String date;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_estimation_item, null);

            // The holder is stored in the row's tag, so a recycled row gets its child views back
            // without looking them up again.
            holder = new ViewHolder(this);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.pic_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        item = items.get(position);
        date = TimeUtils.formatRelativeDateTime(item.timestamp);
        holder.contentView.setText(item.content);
        holder.dateView.setText(date);
        holder.nameView.setText(item.name);

        // A null or empty avatar URL cancels any load still pending for this recycled image view,
        // so an older request cannot replace the placeholder set next.
        if (!TextUtils.isEmpty(item.avatar)) {
            Picasso.with(context).load(item.avatar).tag(context).into(holder.avatarView);
        } else {
            Picasso.with(context).cancelRequest(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.im_noportrait);
        }

        return convertView;
    }
}
