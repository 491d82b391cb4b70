/*
 * Builds the goods info block of an order detail page from one TradeOrderDetailDataModel.
 * createView inflates the layout and binds it through the view holder. When the order is present,
 * it sets bottom padding by status and fills in title, price, image and postage. It then sets the
 * contact label and its click target from the isSeller flag and returns the view for the caller to
 * add.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.clicks.ContactClickListener;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

public class BuyerGoodsInfoSectionView {

    private Context context;

    public BuyerGoodsInfoSectionView(Context context) {
        this.context = context;
    }

    public View createView(TradeOrderDetailDataModel orderDetail, boolean isSeller){
        // Inflated without a parent, so the root element's XML layout params are not applied to
        // the returned view.
        View goodsInfoView = LayoutInflater.from(context).inflate(R.layout.section_order_saler_info, null);
        BuyerGoodsInfoSectionView$ViewHolder goodsInfoViewHolder = new BuyerGoodsInfoSectionView$ViewHolder(goodsInfoView);
        if(orderDetail != null){

            int orderStatus = orderDetail.getStatus();

            int paddingAll = (int)context.getResources().getDimension(R.dimen.margin_both);

            // These five statuses, the same ones that get a status timeline, get double bottom
            // padding. With margin_both at, say, 16px, the padding is 16 top and 32 bottom, while
            // any other status gets 16 and 16.
            if(orderStatus == OrderStatusEnum.PAY_NOT_FINISH.getStatus()
                    || orderStatus == OrderStatusEnum.PAY_FINISHED.getStatus()
                    || orderStatus == OrderStatusEnum.GOODS_HAS_SENT.getStatus()
                    || orderStatus == OrderStatusEnum.FINISHED.getStatus()
                    || orderStatus == OrderStatusEnum.ESTIMATED.getStatus()){

                int goodsImageViewSize = (int) context.getResources().getDimension(R.dimen.goods_image_size);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(goodsImageViewSize, goodsImageViewSize);
                goodsInfoViewHolder.containerLayout.setPadding(0, paddingAll, 0, paddingAll * 2);

            } else {
                goodsInfoViewHolder.containerLayout.setPadding(0, paddingAll, 0, paddingAll);
            }

            goodsInfoViewHolder.goodsTitleTextView.setText(orderDetail.getTitle());
            // Price and postage go into one figure under a ￥ sign here. The postage line below
            // labels the postage as included, and Picasso loads the image into the rounded view
            // asynchronously.
            goodsInfoViewHolder.goodsPriceTextView.setText("￥" + String.valueOf(orderDetail.getPrice() + orderDetail.getPostage()));
            Picasso.with(context).load(orderDetail.getImage()).into(goodsInfoViewHolder.goodsImageView);

            goodsInfoViewHolder.postageTextView.setText("(含运费 ￥" + orderDetail.getPostage() + ")");

        }

        // When isSeller is true the click listener gets getSeller(), otherwise getBuyer(), in both
        // cases with the order id from getOid().
        if(isSeller){
            goodsInfoViewHolder.contactTextView.setText("联系卖家");
            goodsInfoViewHolder.contactTextView.setOnClickListener(new ContactClickListener(context, orderDetail.getOid(), orderDetail.getSeller()));
        } else {
            goodsInfoViewHolder.contactTextView.setText("联系买家");
            goodsInfoViewHolder.contactTextView.setOnClickListener(new ContactClickListener(context, orderDetail.getOid(), orderDetail.getBuyer()));
        }

        return goodsInfoView;
    }

}
