/*
 * Feeds the picture grid of the publish screen, where each string is a picture location or the
 * add-picture marker. setItems replaces the list and redraws. getView inflates or recycles a cell,
 * hides its overlays and binds either a hint drawable or a Glide load sized to the cell. The hint
 * drawable is chosen from how many entries the list holds, so the marker prompts for the next
 * expected photo. Picture and delete taps reach the listener with the position and the tapped
 * view. setFirstItemEnlarged decides whether the first picture carries the mainText label.
 */
package com.tencent.qqxianwu.business.publish.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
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

public class PicAdditionAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<String> items;
    private LayoutInflater inflater;

    ViewActionListener listener;
    /**
     * False by default; when true, a picture at position 0 shows mainText sized to a third of the
     * cell.
     */
    private boolean firstItemEnlarged;
    private int itemSize;

    public PicAdditionAdapter(Context context, LayoutInflater inflater, ViewActionListener listener)
    {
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
     * Only stores the flag; cells already on screen change only when they are bound again, for
     * example after setItems.
     */
    public void setFirstItemEnlarged(boolean firstItemEnlarged)
    {
        this.firstItemEnlarged = firstItemEnlarged;
    }

    public void setItems(ArrayList<String> items)
    {
        // The caller's list is held as is rather than copied; null gives a count of zero.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {

        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for positions at or beyond the end rather than throwing.
        if (items==null || items.size() <= position)
        {
            return null;
        } else
        {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        PicAdditionViewHolder holder = null;

        // New cells are inflated without a parent and their views stored in the tag once; later
        // binds read the holder back from the tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.cell_publish_addition_item, null);

            holder = new PicAdditionViewHolder();

            holder.bgImage = (ImageView) convertView.findViewById(R.id.cell_addition_bg_iv);
            holder.bottomText = (TextView) convertView.findViewById(R.id.cell_addition_bottom_tv);
            holder.deleteText = (TextView) convertView.findViewById(R.id.cell_addition_delete_tv);
            holder.mainText = (TextView) convertView.findViewById(R.id.cell_addition_main_tv);

            convertView.setTag(holder);
        } else
        {
            holder = (PicAdditionViewHolder)convertView.getTag();
        }

        // Set again on every bind because the final position is captured; a recycled cell would
        // otherwise report its previous position.
        holder.deleteText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onViewAction(position, v);
                }
            }
        });

        holder.bgImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onViewAction(position, v);
                }
            }
        });

        // Every overlay starts hidden so that state left by a recycled cell, such as a visible
        // mainText, does not carry over.
        holder.bottomText.setVisibility(View.GONE);
        holder.deleteText.setVisibility(View.GONE);
        holder.mainText.setVisibility(View.GONE);

        String imageUrl = items.get(position);
        // Reset to white because the marker case sets a different background on the same recycled
        // view.
        holder.bgImage.setBackgroundResource(R.color.white);

        switch (imageUrl)
        {
            // placeholder cell for adding a new picture; its hint depends on how many items exist
            case "kDescAdditionPlusImageResourceFlag":
            {
                // Drops any pending Glide request on this recycled view so a late photo cannot
                // cover the hint drawable.
                Glide.clear(holder.bgImage);
                holder.bgImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (items!=null){
                    // The count includes the marker itself: one entry (marker only) shows the
                    // front hint, two the back hint, three the detail hint, and four or more the
                    // more-detail hint.
                    if (items.size()==1){
                        holder.bgImage.setImageResource(R.drawable.publish_pic_front);
                    }else if(items.size()==2){
                        holder.bgImage.setImageResource(R.drawable.publish_pic_back);
                    }else if (items.size()==3){
                        holder.bgImage.setImageResource(R.drawable.publish_pic_detail);
                    }else{
                        holder.bgImage.setImageResource(R.drawable.publish_pic_moredetail);
                    }
                }else{
                    holder.bgImage.setImageResource(R.drawable.publish_pic_front);
                }
                holder.bgImage.setBackgroundResource(R.color.profileBgColor);
                break;
            }
            default:
            {
                if (position == 0 && firstItemEnlarged)
                {
                    // Requires mainText's parent in the cell layout to be a RelativeLayout; with
                    // itemSize 180 its height becomes 60 pixels.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainText.getLayoutParams();
                    layoutParams.height = itemSize / 3;
                    holder.mainText.setLayoutParams(layoutParams);
                    holder.mainText.setVisibility(View.VISIBLE);
                }

                holder.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Values beginning with "http" are treated as remote URIs, anything else as a
                // local file path turned into a file URI.
                Uri uri = imageUrl.startsWith("http") ?Uri.parse(imageUrl):Uri.fromFile(new File(imageUrl));
                // Loads at the cell's pixel size and centre-crops, keeping decoded bitmaps no
                // larger than the cell.
                Glide.with(context).load(uri)
                        .override(itemSize,itemSize)
                        .centerCrop()
                        .crossFade()
                        .into(holder.bgImage);
                break;
            }
        }

        return convertView;
    }
}
