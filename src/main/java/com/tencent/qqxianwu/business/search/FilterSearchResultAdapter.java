/*
 * Shows filtered search results as cells with an image, price, title, location text and relative
 * publish time. The constructor derives one cell size from the screen width, and getView applies
 * it as the image height of each newly inflated cell. Images are loaded with Picasso from the
 * item's first URL, with the same size appended as a width parameter. For rows without images, any
 * pending load is cancelled and the image is cleared. Row views are reused through a holder kept
 * in the view tag.
 */
package com.tencent.qqxianwu.business.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.function.manager.data.search.filter.SearchResultFilterModel;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

public class FilterSearchResultAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchResultFilterModel> items;
    private int itemSize;
    private int imageWidth;

    public FilterSearchResultAdapter(Context context, ArrayList<SearchResultFilterModel> items) {
        this.context = context;
        this.items = items;
        // Half of the screen width left after subtracting 30 dp. For example, a 1080 px screen
        // where 30 dp is 90 px gives (1080 - 90) / 2 = 495 px, with integer division dropping any
        // half pixel.
        itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 30.0F)) / 2;
        // The same value is sent in the image URL as the requested width, so downloads match the
        // cell size.
        imageWidth = itemSize;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        FilterSearchResultAdapterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_trade_recommend, null);
            holder = new FilterSearchResultAdapterViewHolder(convertView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tradeSmallItemImageView.getLayoutParams();
            // This is set only at inflation. Recycled views keep the height they already have.
            layoutParams.height = itemSize;
            holder.tradeSmallItemImageView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (FilterSearchResultAdapterViewHolder) convertView.getTag();
        }
        // Guards against positions past the list end. Such a row is returned unchanged, still
        // showing the content it had before.
        if (items != null && items.size() > position) {
            holder.tradeSmallItemPrice.setText("￥ " + items.get(position).getPrice());
            holder.tradeSmallItemTitle.setText(items.get(position).getTitle());
            // The location's z value goes into the view bound as tradeSmallItemTimePassed, which
            // is the loc_tv view.
            holder.tradeSmallItemTimePassed.setText(items.get(position).getLocation().getZ());
            holder.publishTimeTextView.setText(TimeUtils.formatRelativeMonthDay(items.get(position).getCreate_time()));

            if (items.get(position).getImage() != null && items.get(position).getImage().size() != 0) {
                ArrayList<String> urls = items.get(position).getImage();
                if (urls != null && urls.size() > 0) {
                    Picasso.with(context).load(urls.get(0) + "?imageView2/format/jpg/1/w/" + imageWidth).into(holder.tradeSmallItemImageView);
                }
            } else {
                // Cancelling first stops a load started earlier for this recycled view from
                // filling it after it has been cleared.
                Picasso.with(context).cancelRequest(holder.tradeSmallItemImageView);
                holder.tradeSmallItemImageView.setImageDrawable(null);
            }
        }
        return convertView;
    }
}
