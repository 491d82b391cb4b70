/*
 * Renders the user's published goods as rows with a cover picture, title, price, view and
 * favourite counts, and edit, share and delete-or-recycle buttons. Rows reuse a GoodsHolder kept
 * in the row tag, and each clickable child carries its row position as its own tag. Every click
 * comes back to this adapter's onClick, which forwards the position and the clicked view to one
 * ViewActionListener, so the listener tells the actions apart by view id.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

import java.util.ArrayList;

public class PublishGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Kept by reference as given. setGoods swaps it and redraws, and a null list shows no rows.
     */
    private ArrayList<XWGoodsDetail> goods;
    private ViewActionListener listener;

    public PublishGoodsAdapter(Context context, ArrayList<XWGoodsDetail> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setListener(ViewActionListener cb) {
        listener = cb;
    }

    public void setGoods(ArrayList<XWGoodsDetail> p) {
        this.goods = p;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_publish_goods_for_sale, null);
            holder = new GoodsHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.cell_my_publish_pic_iv);

            holder.title = (TextView) convertView.findViewById(R.id.cell_my_publish_title_tv);
            holder.price = (TextView) convertView.findViewById(R.id.cell_my_publish_price_tv);

            holder.viewCount = (TextView) convertView.findViewById(R.id.cell_my_publish_view_count_tv);
            holder.favCount = (TextView) convertView.findViewById(R.id.cell_my_publish_fav_count_tv);

            holder.editTv = (TextView) convertView.findViewById(R.id.cell_my_publish_edit_tv);
            holder.shareTv = (TextView) convertView.findViewById(R.id.cell_my_publish_share_tv);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.cell_my_publish_del_tv);
            holder.recycleTag = (ImageView) convertView.findViewById(R.id.recycleTag);

            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
            holder.titlePriceRl = (RelativeLayout) convertView.findViewById(R.id.cell_title_price_rl);
            holder.priceTitleLayout = (LinearLayout) convertView.findViewById(R.id.priceTitleLinearLayout);
            // Done only when a row is first inflated; reused rows keep the views these calls were
            // made on.
            ViewUtils.setPressAlphaEffect(holder.editTv);
            ViewUtils.setPressAlphaEffect(holder.shareTv);
            ViewUtils.setPressAlphaEffect(holder.deleteTv);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }

        XWGoodsDetail goodsDetail = goods.get(position);
        if (goodsDetail != null) {

            // The row is filled only when both the detail and its basic part are present.
            XWGoodsBasic basicGoods = goods.get(position).getBasic();
            if (basicGoods != null) {

                // Only a non-empty first URL loads. Otherwise the picture is cleared.
                if (basicGoods.image != null && basicGoods.image.size() > 0
                        && !basicGoods.image.get(0).isEmpty()) {
                    Picasso.with(context).load(basicGoods.image.get(0))
                            .tag(context).into(holder.picture);
                } else {
                    // Cancelling first stops a pending load for this reused image view from
                    // filling it after the picture is cleared.
                    Picasso.with(context).cancelRequest(holder.picture);
                    holder.picture.setImageDrawable(null);
                }
                holder.title.setText(basicGoods.title);
                // The integer price is shown after a currency sign, so a price of 150 reads
                // "￥150". The view and favourite counts below are also shown as plain integers.
                int price = basicGoods.price;
                holder.price.setText("￥" + price);

                holder.viewCount.setText("" + goodsDetail.visit_num);
                holder.favCount.setText("" + goodsDetail.bookmark_num);

                int padding = DisplayUtil.dpToPx(context, 10.0F);
                // Goods with a positive recycle_classify turn the delete button into a padded "回收"
                // button with a visible recycle tag, and the share button gets a right margin of
                // the same padding. Other goods get an empty button with no padding. Each branch
                // sets the padding, text, tag visibility and share margin, since a reused row may
                // come from either case.
                if (basicGoods.recycle_classify > 0) {
                    holder.deleteTv.setPadding(padding, 0, padding, 0);
                    holder.deleteTv.setText("回收");
                    holder.recycleTag.setVisibility(View.VISIBLE);

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.shareTv.getLayoutParams();
                    params.setMargins(0, 0, padding, 0);// 设置Margin
                    holder.shareTv.setLayoutParams(params);

                } else {
                    holder.deleteTv.setPadding(0, 0, 0, 0);
                    // INVISIBLE rather than GONE keeps the tag's space in the layout.
                    holder.recycleTag.setVisibility(View.INVISIBLE);

                    // Places the share button to the left of the delete button and clears the
                    // right margin that the recycle branch may have set on this reused row.
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.shareTv.getLayoutParams();
                    rl.addRule(RelativeLayout.LEFT_OF, holder.deleteTv.getId());

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.shareTv.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);// 设置Margin
                    holder.shareTv.setLayoutParams(rl);
                    holder.shareTv.setLayoutParams(params);

                    holder.deleteTv.setText("");
                }

                // Listeners and position tags are set on every bind, because a reused row now
                // stands for a different position.
                holder.deleteTv.setOnClickListener(this);
                holder.shareTv.setOnClickListener(this);
                holder.editTv.setOnClickListener(this);
                holder.rootLayout.setOnClickListener(this);

                holder.rootLayout.setTag(Integer.valueOf(position));
                holder.deleteTv.setTag(Integer.valueOf(position));
                holder.shareTv.setTag(Integer.valueOf(position));
                holder.editTv.setTag(Integer.valueOf(position));
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer position set in getView. Without a listener, clicks are
            // dropped.
            listener.onViewAction((Integer) v.getTag(), v);
        }
    }

}
