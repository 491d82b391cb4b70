/*
 * Feeds a grid of square picture cells from a list of strings, each either a picture location or
 * the add-picture marker. setItems swaps the list and asks the list view to redraw. getView then
 * inflates or recycles a cell and resets its state. It then either shows the add drawable or loads
 * the picture through Glide at the cell size computed once in the constructor. Taps on a cell's
 * picture or delete text go to the listener with the cell position and the tapped view, so the
 * listener tells the two apart by view.
 */
package com.tencent.qqxianwu.business.publish.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

public class DescAdditionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;
    private LayoutInflater inflater;
    ViewActionListener listener;
    /**
     * Only read in getView; when true, a picture cell at position 0 shows mainText at a third of
     * the cell height.
     */
    private boolean firstItemEnlarged;

    private int itemSize;

    public DescAdditionAdapter(Context context, LayoutInflater inflater, ViewActionListener listener) {
        this.context = context;
        this.inflater = inflater;
        this.items = new ArrayList<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        // five cells per row, separated by six 10dp gaps
        itemSize = (screenWidth - ScreenUtils.dpToPx(context, 10) * 6) / 5;
        this.listener = listener;
        this.firstItemEnlarged = false;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear at the next notify; a null
     * list yields an empty grid through getCount.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (items==null || items.size() <= position)
        {
            return null;
        } else
        {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AdditionViewHolder holder = null;


        // A fresh cell is inflated without a parent, and its views are looked up once and kept in
        // the tag; recycled cells reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_publish_addition_item, null);

            holder = new AdditionViewHolder();

            holder.bgImage = (ImageView) convertView.findViewById(R.id.cell_addition_bg_iv);
            holder.bottomText = (TextView) convertView.findViewById(R.id.cell_addition_bottom_tv);
            holder.deleteText = (TextView) convertView.findViewById(R.id.cell_addition_delete_tv);
            holder.mainText = (TextView) convertView.findViewById(R.id.cell_addition_main_tv);

            convertView.setTag(holder);
        } else {
            holder = (AdditionViewHolder)convertView.getTag();
        }

        // Listeners are replaced on every bind because position is captured here; a recycled cell
        // would otherwise report the position it showed before.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                {
                    listener.onViewAction(position, v);
                }
            }
        });

        holder.bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                {
                    listener.onViewAction(position, v);
                }
            }
        });

        // All overlays are hidden first so a recycled cell that last showed position 0 does not
        // keep its mainText label.
        holder.bottomText.setVisibility(View.GONE);
        holder.deleteText.setVisibility(View.GONE);
        holder.mainText.setVisibility(View.GONE);

        // getView is only reached for positions below getCount, so items is non-null here.
        String imageUrl = items.get(position);
        // White is restored on each bind because the marker case changes the background of the
        // shared image view.
        holder.bgImage.setBackgroundResource(R.color.white);

        switch (imageUrl) {
            // placeholder cell for adding a new picture
            case "kDescAdditionPlusImageResourceFlag": {
                // Cancels any Glide load still bound to this recycled image view, so a photo
                // arriving late cannot replace the add drawable.
                Glide.clear(holder.bgImage);
                holder.bgImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.bgImage.setImageResource(R.drawable.publish_pic_words);
                holder.bgImage.setBackgroundResource(R.color.profileBgColor);
                break;
            }
            default: {
                if (position == 0 && firstItemEnlarged) {
                    // The cast needs mainText to sit in a RelativeLayout in the cell layout; with
                    // itemSize 180 the label is 60 pixels high.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainText.getLayoutParams();
                    layoutParams.height = itemSize / 3;
                    holder.mainText.setLayoutParams(layoutParams);
                    holder.mainText.setVisibility(View.VISIBLE);
                }

                holder.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Log.i("DescAdditionAdapter", imageUrl);
                Uri uri = imageUrl.startsWith("http") ? Uri.parse(imageUrl) : Uri.fromFile(new File(imageUrl));
                // Decodes to an itemSize square and crops to fill it, so large photos are not held
                // at full resolution in small cells.
                Glide.with(context).load(uri)
                        .override(itemSize, itemSize)
                        .centerCrop()
                        .crossFade()
                        .into(holder.bgImage);
                break;
            }
        }

        return convertView;
    }
}
