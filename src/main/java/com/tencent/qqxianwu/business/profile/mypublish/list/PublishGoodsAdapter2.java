/*
 * Binds a list of goods details to rows showing the first image, title, price and a status label,
 * and reports row clicks. getView reuses rows through GoodsViewHolder and stores the row position
 * as the tag of the row's root layout. onClick reads that tag back and forwards it with the
 * clicked view to the ViewActionListener given by setActionListener. setGoods swaps the backing
 * list and redraws.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

import java.util.ArrayList;

public class PublishGoodsAdapter2 extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ViewActionListener actionListener;
    /**
     * Backing list, held by reference; a null list counts as zero rows.
     */
    private ArrayList<XWGoodsDetail> goods;

    public PublishGoodsAdapter2(Context context, ArrayList<XWGoodsDetail> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setActionListener(ViewActionListener l) {
        this.actionListener = l;
    }


    /**
     * Replaces the list reference and asks the attached list view to redraw.
     */
    public void setGoods(ArrayList<XWGoodsDetail> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (goods == null ? 0 : goods.size());
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsViewHolder holder = null;
        // A new row is inflated and its views are looked up once, then kept as the view tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_publish_goods_off_sale, null);
            holder = new GoodsViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.cell_my_publish_pic_iv);
            holder.title = (TextView) convertView.findViewById(R.id.cell_my_publish_title_tv);
            holder.price = (TextView) convertView.findViewById(R.id.cell_my_publish_price_tv);
            holder.status = (TextView) convertView.findViewById(R.id.statusTextView);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
            holder.violationIcon = (ImageView) convertView.findViewById(R.id.violationImageView);

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        XWGoodsDetail item = goods.get(position);
        // If the item or its basic data is null, the row keeps whatever it was last bound with.
        if (item != null) {
            final XWGoodsBasic goodsBasic = goods.get(position).getBasic();
            if (goodsBasic != null) {
                // 显示第一张图片
                if (goodsBasic.image != null && goodsBasic.image.size() > 0 && !goodsBasic.image.get(0).isEmpty()) {
                    // Requests are tagged with the context so Picasso can pause or cancel them as
                    // a group.
                    Picasso.with(context)
                            .load(goodsBasic.image.get(0))
                            .tag(context)
                            .into(holder.picture);
                } else {
                    // Cancelling any pending load and clearing the drawable keeps a recycled row
                    // from showing the previous row's image.
                    Picasso.with(context).cancelRequest(holder.picture);
                    holder.picture.setImageDrawable(null);
                }


                // Status 1060 and 1020 each get a fixed label, and only 1020 shows the violation
                // icon; any other status clears the label and hides the icon.
                if (goodsBasic.status == 1060) {
                    holder.status.setText("暂不在架");
                    holder.violationIcon.setVisibility(View.INVISIBLE);
                } else if (goodsBasic.status == 1020) {
                    holder.status.setText("违规下架");
                    holder.violationIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.status.setText("");
                    holder.violationIcon.setVisibility(View.INVISIBLE);
                }


                holder.title.setText(goodsBasic.title);

                int price = goodsBasic.price;
                // The integer price follows a yuan sign, e.g. price 25 shows ￥25.
                holder.price.setText("￥" + price);

                // This position tag is what onClick hands to the listener.
                holder.rootLayout.setTag(position);
                holder.rootLayout.setOnClickListener(this);
            }
        }

        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (actionListener != null) {
            Integer position = (Integer) v.getTag();
            actionListener.onViewAction(position, v);
        }
    }
}
