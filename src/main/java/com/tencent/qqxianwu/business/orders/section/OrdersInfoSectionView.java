/*
 * Builds the order info block listing order number, buyer name, phone, address, payment method and
 * purchase time. With a null order, the inflated layout is returned unfilled. Otherwise the fields
 * are set, and the phone view is moved under the name when the two would not fit on one line.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;

public class OrdersInfoSectionView {
    private Context context;
    private TradeOrderDetailDataModel orderDetail;

    public OrdersInfoSectionView(Context context, TradeOrderDetailDataModel orderDetail) {
        this.context = context;
        this.orderDetail = orderDetail;
    }

    public View createView() {

        View orderInfoView = LayoutInflater.from(context).inflate(R.layout.section_order_info, null);
        OrdersInfoSectionView$ViewHolder orderInfoViewHolder = new OrdersInfoSectionView$ViewHolder(orderInfoView);

        if (orderDetail != null) {

            orderInfoViewHolder.orderNumberValueTextView.setText(orderDetail.getOid());

            orderInfoViewHolder.nameValueTextView.setText(orderDetail.getBuyer_name() + " ");

            orderInfoViewHolder.contactNumberValueTextView.setText(orderDetail.getBuyer_phone());

            orderInfoViewHolder.addressValueTextView.setText(orderDetail.getBuyer_addr());

            // The payment method is a fixed label, not read from the order.
            orderInfoViewHolder.payTypeValueTextView.setText("微信支付");

            orderInfoViewHolder.buyTimeValueTextView.setText(TimeUtils.formatChineseDateTime((long) orderDetail.getCreate_at()));

            // Measuring with 0 specs, which are UNSPECIFIED, gives each view its full text width,
            // so the texts must be set before this.
            orderInfoViewHolder.nameValueTextView.measure(0, 0);
            orderInfoViewHolder.contactNumberValueTextView.measure(0, 0);
            int screenWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
            // Example: a 1080px screen, a 400px name, a 350px phone and 115dp coming to 345px
            // gives 1095, which exceeds 1080, so the phone drops below the name.
            if (orderInfoViewHolder.nameValueTextView.getMeasuredWidth() + orderInfoViewHolder.contactNumberValueTextView.getMeasuredWidth() + DisplayUtil.dpToPx(context, 115.0F) > screenWidth) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, R.id.name_value_textView);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.name_value_textView);

                // These new params carry only the two rules, replacing whatever the layout XML
                // gave the phone view.
                orderInfoViewHolder.contactNumberValueTextView.setLayoutParams(params);
            }
        }

        return orderInfoView;
    }
}
