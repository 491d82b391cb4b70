/*
 * Feeds bookmarked goods to the grid as picture cells, using the list the activity owns and
 * changes. Each bind fills a recycled cell from the item at its position: title, price or an
 * off-sale label, first image and a selection border. The selection border comes from a gid list
 * that the activity reads and changes through getSelectedGids. The picture height is worked out
 * once in the constructor from the screen width.
 */
package com.tencent.qqxianwu.business.profile.collect;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<XWGoodsBasic> mGoods;
    private int mImageSize;
    /**
     * The same list object is returned to the activity. Its contents decide which cells get the
     * edit border, and they become the gids sent for deletion.
     */
    private ArrayList<String> mSelectedGids;

    public CollectAdapter(Context ctx, ArrayList<XWGoodsBasic> goods) {
        mContext = ctx;
        mGoods = goods;
        mSelectedGids = new ArrayList<String>();
        // Screen width minus 30 dp, halved. Example: if dpToPx returns 90 on a 1080-pixel-wide
        // screen, (1080 - 90) / 2 = 495, which is used both as the picture height and as the width
        // requested from the image URL.
        mImageSize = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(mContext, 30.0F)) / 2;
    }

    public ArrayList<String> getSelectedGids() {
        return mSelectedGids;
    }

    @Override
    public int getCount() {
        return mGoods == null ? 0 : mGoods.size();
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
        ViewHolder holder;

        // A new cell is inflated only when there is no view to reuse. Its child lookups and
        // picture height are stored once through the ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_brief_sale, null);

            holder.picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootRl);
            holder.picMask = convertView.findViewById(R.id.pic_mask);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.picIv.getLayoutParams();
            layoutParams.height = mImageSize;
            holder.picIv.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XWGoodsBasic goods = mGoods.get(position);

        if (null == goods) {
            // A null entry keeps its slot in the grid but is drawn invisible.
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            holder.titleTv.setText(goods.title);
            // Every branch sets size, text, typeface, color and mask, because a recycled cell
            // keeps whatever the previous item left on it.
            if (goods.status >= 1020) {
                holder.priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.priceTv.setText("已下架");
                holder.priceTv.setTypeface(Typeface.DEFAULT);
                holder.priceTv.setTextColor(mContext.getResources().getColor(
                        R.color.text_small_color));

                holder.picMask.setVisibility(View.VISIBLE);
            } else {
                holder.priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.priceTv.setTypeface(Typeface.DEFAULT_BOLD);

                String priceStr = "￥" + goods.price;
                holder.priceTv.setText(priceStr);
                holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.goods_price_color));
                holder.picMask.setVisibility(View.GONE);
            }

            if (null != goods.image && goods.image.size() != 0 &&
                    !TextUtils.isEmpty(goods.image.get(0))) {
                // Adds an image-processing query ending in the width mImageSize to the first image
                // URL.
                String resizeUri = goods.image.get(0) +
                        "?imageView2/format/jpg/1/w/" + mImageSize;
                Picasso.with(mContext).load(resizeUri).into(holder.picIv);
            } else {
                // Cancelling any pending load stops a recycled cell from later receiving the
                // previous item's picture.
                Picasso.with(mContext).cancelRequest(holder.picIv);
                holder.picIv.setImageDrawable(null);
            }

            // The border is reapplied on every bind so that recycled cells match the current
            // selection.
            if (mSelectedGids.contains(goods.gid)) {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_collect_edit_border);
            } else {
                holder.rootLayout.setBackgroundResource(0);
            }
        }

        return convertView;
    }
}
