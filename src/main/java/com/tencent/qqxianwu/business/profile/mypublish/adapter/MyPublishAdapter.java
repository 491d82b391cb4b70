/*
 * Turns a list of MyPublishItem into rows inflated from cell_publish_goods_off_sale. setItems
 * replaces the list and tells the list widget to redraw. getView reuses convertView, first
 * cancelling its pending picture load and blanking it, then filling picture, title and price from
 * the item's basic data when present.
 */
package com.tencent.qqxianwu.business.profile.mypublish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ProfileItemListener;
import com.tencent.qqxianwu.business.profile.mypublish.model.MyPublishItem;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;

import java.util.ArrayList;

/**
 * Rows of the old my-published list: first picture, title and price of each goods item.
 */
public class MyPublishAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final ProfileItemListener listener;
    /**
     * Never null: setItems swaps null for an empty list, and otherwise keeps the caller's list
     * itself.
     */
    private ArrayList<MyPublishItem> items = new ArrayList<MyPublishItem>();

    public MyPublishAdapter(Context context, LayoutInflater inflater, ProfileItemListener listener) {
        this.context = context;
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setItems(ArrayList<MyPublishItem> items) {
        this.items = items == null ? new ArrayList<MyPublishItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** Null outside the list. */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not follow its item across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_publish_goods_off_sale, parent, false);
        }
        // Views are looked up on every call; nothing is cached in the row's tag.
        ImageView picture = (ImageView) convertView.findViewById(R.id.cell_my_publish_pic_iv);
        TextView title = (TextView) convertView.findViewById(R.id.cell_my_publish_title_tv);
        TextView price = (TextView) convertView.findViewById(R.id.cell_my_publish_price_tv);
        MyPublishItem item = items.get(position);
        XWGoodsBasic basic = item.goods == null ? null : item.goods.basic;
        // A recycled row may still have an earlier item's load pending or its image and text
        // showing; clearing them first keeps those from appearing when this item has no basic data
        // or no picture.
        Picasso.with(context).cancelRequest(picture);
        picture.setImageDrawable(null);
        title.setText("");
        price.setText("");
        if (basic != null) {
            title.setText(basic.title);
            // The price is appended to the yuan sign as is; e.g. price 99 shows as ￥99.
            price.setText("￥" + basic.price);
            if (basic.image != null && basic.image.size() > 0 && !basic.image.get(0).isEmpty()) {
                // Only the first image is loaded, and only when its URL is non-empty; tagging with
                // the context lets Picasso pause or cancel all of this context's loads together.
                Picasso.with(context).load(basic.image.get(0)).tag(context).into(picture);
            }
        }
        return convertView;
    }
}
