/*
 * Feeds a GridView with at most three recycle items. Each cell shows a square image a third of the
 * screen wide, the item's text, and a price line whose leading label is tinted. Cells are reused
 * through a ViewHolder kept as the view's tag. Each getView call resizes the image, rewrites the
 * text, and either loads the image with Picasso or cancels and clears it.
 */
package com.tencent.qqxianwu.business.recommend;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.tencent.media.ScreenMetrics;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recommend.RCRecycleGoodsItem;

import java.util.ArrayList;

public class TopicRecycleGridViewAdapter extends BaseAdapter {

    private ArrayList<RCRecycleGoodsItem> items;
    private Context context;

    public TopicRecycleGridViewAdapter(Context context, ArrayList<RCRecycleGoodsItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null items give 0. Fewer than four items are all shown, and four or more show three, so
        // 2 items give 2 and 10 items give 3.
        return items == null ? 0 : items.size() < 4 ? items.size() : 3;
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
        TopicRecycleGridViewAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_recommend_recycle_cell, null);
            holder = new TopicRecycleGridViewAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicRecycleGridViewAdapter.ViewHolder) convertView.getTag();
        }
        // This is integer division of the screen width, so a 1080 px screen gives 360 px square
        // images.
        int width = (ScreenMetrics.getDisplayMetrics(context)).widthPixels / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        holder.recycleImageView.setLayoutParams(layoutParams);

        // 填充title
        holder.title.setText(items.get(position).getText());
        String price = "回收价 ￥" + items.get(position).getPrice();
        SpannableString spannableString = new SpannableString(price);
        // The span covers the first four characters, the label and the space before the ￥ sign.
        // The ￥ sign and the amount keep the TextView's own color.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_small_color)),
                0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.price.setText(spannableString);
        // 填充图片
        if (!TextUtils.isEmpty(items.get(position).getImage())) {
            Picasso.with(context).load(items.get(position).getImage()).into(holder.recycleImageView);
        } else {
            // Cancelling a pending load on a reused cell and clearing its drawable stops an
            // earlier item's picture from showing when this item has no image.
            Picasso.with(context).cancelRequest(holder.recycleImageView);
            holder.recycleImageView.setImageDrawable(null);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.recycleImageView)
        ImageView recycleImageView;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.price)
        TextView price;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
