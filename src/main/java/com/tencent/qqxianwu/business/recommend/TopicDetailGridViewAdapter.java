/*
 * Feeds a GridView with up to four goods. Each is shown as a square image with a price label
 * pinned to its bottom-left corner. Cells are reused through a ViewHolder stored as the view's
 * tag. Every getView call resizes both views from the current screen width, then either loads the
 * image with Picasso or clears it.
 */
package com.tencent.qqxianwu.business.recommend;

import android.content.Context;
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
import com.tencent.media.ScreenMetrics;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recommend.RCThemeGoods;

import java.util.ArrayList;

public class TopicDetailGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RCThemeGoods> goods;

    public TopicDetailGridViewAdapter(Context context, ArrayList<RCThemeGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Null goods give 0. Otherwise the size is capped at four, so 2 items show 2 and 7 items
        // show 4.
        return goods == null ? 0 : goods.size() <= 4 ? goods.size() : 4;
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
        TopicDetailGridViewAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_gridview_cell, null);
            holder = new TopicDetailGridViewAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicDetailGridViewAdapter.ViewHolder) convertView.getTag();
        }
        // Three columns share the screen width after four 10 dp gaps are subtracted. If
        // widthPixels is 1080 and dipToPx(context, 10.0f) returns 30, width is (1080 - 120) / 3 =
        // 320.
        int width = ((ScreenMetrics.getDisplayMetrics(context)).widthPixels - ScreenMetrics.dipToPx(context, 10.0f) * 4) / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        holder.topicItemImg.setLayoutParams(layoutParams);
        // The price label is half the image width and 20 dp tall, aligned to the parent's
        // bottom-left corner.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width / 2, ScreenMetrics.dipToPx(context, 20.0f));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        holder.topicItemPrice.setLayoutParams(layoutParams2);
        holder.topicItemPrice.setText("￥" + goods.get(position).getPrice());
        // 填充图片
        if (!TextUtils.isEmpty(goods.get(position).getImage())) {
            Picasso.with(context).load(goods.get(position).getImage()).into(holder.topicItemImg);
        } else {
            // A reused cell may still have a pending load from its previous item. Cancelling that
            // load and clearing the drawable stops the old image from showing for an item that has
            // none.
            Picasso.with(context).cancelRequest(holder.topicItemImg);
            holder.topicItemImg.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.topicItemImg)
        ImageView topicItemImg;
        @Bind(R.id.topicItemPrice)
        TextView topicItemPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
