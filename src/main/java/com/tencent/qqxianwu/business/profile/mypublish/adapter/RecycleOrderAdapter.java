/*
 * Displays a list of XBRecycleOrderItem orders as rows. setItems swaps in the list and asks the
 * attached list view to redraw. getView inflates a row or reuses one through the ViewHolder stored
 * in its tag, then fills the image, title, price and a status label from the item's status. It
 * also attaches listeners that open AHSOrderDetailActivity with the order's oid or contact
 * customer service. The context given to the constructor must be an Activity, because getView
 * casts it for the customer-service listener.
 */
package com.tencent.qqxianwu.business.profile.mypublish.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.AHSOrderDetailActivity;
import com.tencent.qqxianwu.business.recycle.CustomerServiceClickListener;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.AHSOrderStatus;
import com.tencent.qqxianwu.function.manager.data.recycle.order.XBRecycleOrderItem;

import java.util.ArrayList;

public class RecycleOrderAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, loading images with Picasso and starting the detail screen; getView
     * also casts it to Activity, which throws ClassCastException for any other Context.
     */
    Context context;

    public RecycleOrderAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<XBRecycleOrderItem> items;

    /**
     * The list is kept by reference, so later changes to it only show after notifyDataSetChanged
     * is called again.
     */
    public void setItems(ArrayList<XBRecycleOrderItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems; getItem
        // and getView rely on this count and do no null check of their own.
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the order's oid, so it changes whenever the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            // Inflating with a null parent ignores the layout params of the row layout's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_out_item_via_recycle, null);
            holder = new ViewHolder(convertView);

            // These setup calls run only when a row is created, since a reused row already had
            // them applied.
            ViewUtils.initTextView(holder.cellTradeIoContactTv);
            ViewUtils.initTextView(holder.cellTradeIoActionLeftTv);
            ViewUtils.initTextView(holder.cellTradeIoActionRightTv);

            // Storing the holder in the tag lets a recycled convertView skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final XBRecycleOrderItem item = items.get(position);

        // Requests are tagged with the context so they can be grouped by it. In the else branch, a
        // recycled row may still have a load pending for the item it showed before. Cancelling it
        // stops that old image from landing after the row is cleared.
        if (!TextUtils.isEmpty(item.getGoodsImage())) {
            Picasso.with(context)
                    .load(item.getGoodsImage())
                    .tag(context)
                    .into(holder.cellTradeIoPicIv);
        } else {
            Picasso.with(context).cancelRequest(holder.cellTradeIoPicIv);
            holder.cellTradeIoPicIv.setImageDrawable(null);
        }

        holder.cellTradeIoTitleTv.setText(item.getGoodsName());

        // The final price is shown only once the order succeeded. For example, a COMMIT order
        // shows "￥" plus its inquiry price.
        if (item.getStatus() != AHSOrderStatus.ORDER_SUCCESS.getStatus()) {
            holder.cellTradeIoPriceTv.setText("￥" + item.getInquiryPrice());
        } else {
            holder.cellTradeIoPriceTv.setText("￥" + item.getFinalPrice());
        }

        // A new listener is attached on every bind and captures this item, so a recycled row opens
        // the order it now shows. The oid is passed as a String built by concatenation.
        holder.tradeOutRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转订单详情
                Intent intent = new Intent(context, AHSOrderDetailActivity.class);
                intent.putExtra("oid", item.getOid() + "");
                context.startActivity(intent);
            }
        });

        // The left action view's tag holds the oid. All three action views are hidden again on
        // each bind, and INVISIBLE keeps their layout space.
        holder.cellTradeIoActionLeftTv.setTag(items.get(position).getOid());
        holder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
        holder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
        holder.cellTradeIoActionRightTv.setVisibility(View.INVISIBLE);
        holder.cellTradeIoActionLeftTv.setText("查看评价");
        holder.cellTradeIoActionRightTv.setText("查看钱款");
        // Maps the item's status to a label. COMMIT and WAIT_USER_POST both show "待发货". Any status
        // not listed sets empty text, so a reused row never keeps the previous order's label.
        if (item.getStatus() == AHSOrderStatus.COMMIT.getStatus()) {
            holder.cellTradeIoStateTv.setText("待发货");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_OFFLINE_CHECK.getStatus()) {
            holder.cellTradeIoStateTv.setText("待门店验货");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_DISPATCH.getStatus()) {
            holder.cellTradeIoStateTv.setText("待派单");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_ONDOOR.getStatus()) {
            holder.cellTradeIoStateTv.setText("待上门");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_PAY_MONEY.getStatus()) {
            holder.cellTradeIoStateTv.setText("待付款");
        } else if (item.getStatus() == AHSOrderStatus.ORDER_SUCCESS.getStatus()) {
            holder.cellTradeIoStateTv.setText("交易成功");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_USER_POST.getStatus()) {
            holder.cellTradeIoStateTv.setText("待发货");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_RECEIVE.getStatus()) {
            holder.cellTradeIoStateTv.setText("待收货");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_CHECK.getStatus()) {
            holder.cellTradeIoStateTv.setText("待质检");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_REFUND.getStatus()) {
            holder.cellTradeIoStateTv.setText("待退货");
        } else if (item.getStatus() == AHSOrderStatus.ORDER_FAILED.getStatus()) {
            holder.cellTradeIoStateTv.setText("交易失败");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_USER_RECEIVE.getStatus()) {
            holder.cellTradeIoStateTv.setText("待用户收货");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_MONEY.getStatus()) {
            holder.cellTradeIoStateTv.setText("待放款");
        } else if (item.getStatus() == AHSOrderStatus.PROCESS_ARBITRATION.getStatus()) {
            holder.cellTradeIoStateTv.setText("纠纷处理");
        } else if (item.getStatus() == AHSOrderStatus.WAIT_USER_RECEIVE.getStatus()) {
            holder.cellTradeIoStateTv.setText("待用户收货");
        } else if (item.getStatus() == AHSOrderStatus.CHECK_FAILED.getStatus()) {
            holder.cellTradeIoStateTv.setText("验货失败");
        } else {
            holder.cellTradeIoStateTv.setText("");
        }
        holder.cellTradeIoContactTv.setText("联系客服");
        // A new listener is made on every bind from the context cast to Activity.
        holder.cellTradeIoContactTv.setOnClickListener(new CustomerServiceClickListener((Activity) context));
        return convertView;
    }

    /**
     * The fields are package-private because the generated binder assigns them directly when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.cell_trade_io_pic_iv)
        ImageView cellTradeIoPicIv;
        @Bind(R.id.cell_trade_io_title_tv)
        TextView cellTradeIoTitleTv;
        @Bind(R.id.cell_trade_io_price_tv)
        TextView cellTradeIoPriceTv;
        @Bind(R.id.cell_trade_io_state_tv)
        TextView cellTradeIoStateTv;
        @Bind(R.id.cell_trade_io_contact_tv)
        TextView cellTradeIoContactTv;
        @Bind(R.id.cell_trade_io_action_right_tv)
        TextView cellTradeIoActionRightTv;
        @Bind(R.id.cell_trade_io_action_separate_v)
        View cellTradeIoActionSeparateV;
        @Bind(R.id.cell_trade_io_action_left_tv)
        TextView cellTradeIoActionLeftTv;
        @Bind(R.id.tradeOutRelativeLayout)
        RelativeLayout tradeOutRelativeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
