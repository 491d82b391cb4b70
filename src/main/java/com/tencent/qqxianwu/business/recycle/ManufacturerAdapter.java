/*
 * Lists manufacturers as logo cells with a name, highlighting the cell at selectedPosition. Row 0
 * gets a fixed local icon with the name under it. Other rows load a logo with Picasso from a
 * folder picked by screen density, and keep the name vertically centred until the image arrives.
 * The callback classes then move the name under the logo on success. setSelectedPosition only
 * stores the index, so the caller must refresh the list for the highlight to move.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.Manufacturer;

import java.util.ArrayList;

/**
 * 厂商的适配器
 */
public class ManufacturerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Manufacturer> manufacturers;
    /**
     * Index of the highlighted cell; starts at 0, the fixed first cell.
     */
    private int selectedPosition = 0;

    public ManufacturerAdapter(Context context, ArrayList<Manufacturer> manufacturers) {
        this.context = context;
        this.manufacturers = manufacturers;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return manufacturers.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManufacturerAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_brand_logo_layout, null);
            holder = new ManufacturerAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ManufacturerAdapter$ViewHolder) convertView.getTag();
        }
        // The background is set in both branches because recycled cells keep the colour of their
        // earlier row.
        if (position == selectedPosition) {
            holder.brandLayout.setBackgroundColor(context.getResources().getColor(R.color.brand_selected_color));
        } else {
            holder.brandLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.nameTextView.setText(manufacturers.get(position).getName());
        // The name layout is reset to centred on each bind, undoing a below-logo layout left by an
        // earlier row or a finished load.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.nameTextView.setLayoutParams(layoutParams);
        if (position == 0) {
            RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            errorLayoutParams.addRule(RelativeLayout.BELOW, R.id.logoImageView);
            holder.nameTextView.setLayoutParams(errorLayoutParams);
            // Cancelling stops an earlier load for this recycled ImageView from finishing later
            // and replacing the local icon.
            Picasso.with(context).cancelRequest(holder.logoImageView);
            holder.logoImageView.setImageResource(R.drawable.recycle_icon_hot);
        } else {
            // deviceWidth holds the screen density in dpi. A density of 320 or more, such as 480,
            // picks the 3x images, while 240 picks the 2x ones.
            int deviceWidth = DisplayUtil.getDisplayMetrics(context).densityDpi;
            if (deviceWidth >= 320) {
                // The path ends with the manufacturer id; the callback gets the holder so it can
                // move the name once the image is shown.
                Picasso.with(context).load("http://images.example/static/manufacturer/3x/" + manufacturers.get(position).getId() + ".png ").into(holder.logoImageView, new Logo3xCallback(this, holder));
            } else {
                Picasso.with(context).load("http://images.example/static/manufacturer/2x/" + manufacturers.get(position).getId() + ".png ").into(holder.logoImageView, new Logo2xCallback(this, holder));
            }
        }
        return convertView;
    }

    /**
     * Picasso callback for the 3x logo load. onSuccess() moves the name below the logo, and onError() leaves the
     * centered layout as it is.
     */
    static class Logo3xCallback implements Callback {
        final ManufacturerAdapter adapter;
        final ManufacturerAdapter$ViewHolder holder;

        Logo3xCallback(ManufacturerAdapter adapter,ManufacturerAdapter$ViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }
        @Override
        public void onSuccess() {
            // Fresh params carry only the BELOW rule, so the CENTER_VERTICAL rule set in getView
            // is dropped.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.logoImageView);
            holder.nameTextView.setLayoutParams(params);
        }

        @Override
        public void onError() {

        }
    }

    /**
     * Picasso callback for the 2x logo load. onSuccess() moves the name below the logo, and onError() leaves the
     * centered layout as it is.
     */
    static class Logo2xCallback implements Callback {
        final ManufacturerAdapter adapter;
        final ManufacturerAdapter$ViewHolder holder;

        Logo2xCallback(ManufacturerAdapter adapter,ManufacturerAdapter$ViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }
        @Override
        public void onSuccess() {
            // Same layout as the 3x case: the name goes under the logo, without vertical centring.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.logoImageView);
            holder.nameTextView.setLayoutParams(params);
        }

        @Override
        public void onError() {

        }
    }
}
