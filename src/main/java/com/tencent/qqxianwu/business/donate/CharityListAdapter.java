/*
 * Adapts a list of CharityDataModel to grid rows. getView reuses rows through a ButterKnife-bound
 * ViewHolder stored in each row's tag. It fills the texts, loads the first cover image and the
 * person's avatar with Picasso, and stores the model in the tags of the cover and button views so
 * CharityItemClickListener can route taps.
 */
package com.tencent.qqxianwu.business.donate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.charity.CharityDataModel;

import java.util.ArrayList;

public class CharityListAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows.
     */
    private ArrayList<CharityDataModel> dataList;
    private Activity activity;

    public CharityListAdapter(ArrayList<CharityDataModel> dataList, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Rows are built from dataList directly, so getView does not use the item and id lookups.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated, with its holder kept in the tag, only when there is no view to
        // recycle. A recycled row brings back the holder created with it.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.cell_tab_charity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CharityDataModel dataModel = dataList.get(position);
        holder.titleTextView.setText(dataModel.getTitle());
        // Name and organisation come from the optional person; without one, both views get null
        // text.
        holder.nameTextView.setText(dataModel.getPerson() != null ? dataModel.getPerson().getName() : null);
        holder.orgNameTextView.setText(dataModel.getPerson() != null ? dataModel.getPerson().getMark() : null);
        holder.locationTextView.setText(dataModel.getSub_title());

        // Cancelling any load still pending on a recycled row and then clearing the image stops a
        // picture meant for an earlier position from appearing here.
        Picasso.with(activity).cancelRequest(holder.charityImageView);
        holder.charityImageView.setImageDrawable(null);
        // Only the first cover entry is used. A null or empty cover list, or an empty first
        // string, leaves the image blank.
        if (dataModel.getCover() != null && dataModel.getCover().size() != 0) {
            String imgRef = dataModel.getCover().get(0);
            if (!TextUtils.isEmpty(imgRef)) {
                Picasso.with(activity).load(imgRef).into(holder.charityImageView);
            }
        }

        holder.actionTextView.setText(dataModel.getBtn());
        // The tags carry the model to CharityItemClickListener, which reads view.getTag() on
        // click.
        holder.actionTextView.setTag(dataModel);
        holder.charityImageView.setTag(dataModel);

        // Fresh listeners are created on every bind, and the button and the cover route to the
        // same link.
        holder.actionTextView.setOnClickListener(new CharityItemClickListener(activity));
        holder.charityImageView.setOnClickListener(new CharityItemClickListener(activity));

        // The avatar loads only when a person and a non-empty avatar are present; otherwise the
        // layout's default portrait shows.
        Picasso.with(activity).cancelRequest(holder.iconImageView);
        holder.iconImageView.setImageResource(R.drawable.im_noportrait);
        if (dataModel.getPerson() != null && !TextUtils.isEmpty(dataModel.getPerson().getAvatar())) {
            Picasso.with(activity).load(dataModel.getPerson().getAvatar()).into(holder.iconImageView);
        }
        return convertView;
    }

    /**
     * The generated binder fills these fields when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.containerLayout)
        RelativeLayout containerLayout;
        @Bind(R.id.charityImageView)
        ImageView charityImageView;
        @Bind(R.id.titleTextView)
        TextView titleTextView;
        @Bind(R.id.iconImageView)
        ImageView iconImageView;
        @Bind(R.id.nameTextView)
        TextView nameTextView;
        @Bind(R.id.locationTextView)
        TextView locationTextView;
        @Bind(R.id.orgNameTextView)
        TextView orgNameTextView;
        @Bind(R.id.actionTextView)
        TextView actionTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
