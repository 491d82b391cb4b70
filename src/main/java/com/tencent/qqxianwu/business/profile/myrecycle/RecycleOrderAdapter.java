/*
 * Shows a list of recycle orders as rows, one order per row. setItems stores the list it is given
 * and asks the list to redraw, and getCount treats a missing list as empty. getView builds a new
 * row or reuses an old one, keeping its ViewHolder in the view tag, then fills the image, title,
 * coupon note, price and status label, and wires the click handlers. ViewHolder fields are filled
 * by ButterKnife from the row layout. The context passed in must be an Activity, because the
 * contact button casts it to one.
 */
package com.tencent.qqxianwu.business.profile.myrecycle;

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
import com.tencent.qqxianwu.business.recycle.CallDialogListener;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.AHSOrderStatus;
import com.tencent.qqxianwu.function.manager.data.recycle.order.XBRecycleOrderItem;

import java.util.ArrayList;

public class RecycleOrderAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to load and tag images, and to start the detail screen, and cast to
     * Activity for the contact dialog.
     */
    Context context;
    /**
     * Holds the reference passed to setItems, so later changes to that same list show up after the
     * next notifyDataSetChanged.
     */
    private ArrayList<XBRecycleOrderItem> items;

    public RecycleOrderAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setItems(ArrayList<XBRecycleOrderItem> orders) {
        this.items = orders;
        // Without this call the list keeps drawing the old rows; passing null makes the list show
        // zero rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever rows are added or removed above it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_out_item_via_recycle, null);
            viewHolder = new ViewHolder(view);
            // The press effect is set only when a row is created, because a reused row keeps it.
            ViewUtils.setPressAlphaEffect(viewHolder.cellTradeIoContactTv);
            ViewUtils.setPressAlphaEffect(viewHolder.cellTradeIoActionLeftTv);
            ViewUtils.setPressAlphaEffect(viewHolder.cellTradeIoActionRightTv);
            // The tag keeps the holder, so a reused row skips the view lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final XBRecycleOrderItem item = items.get(i);
        if(!TextUtils.isEmpty(item.getGoodsImage())){
            // Requests are tagged with the context, which lets Picasso pause or cancel all of this
            // screen's loads together.
            Picasso.with(context).load(item.getGoodsImage()).tag(context).into(viewHolder.cellTradeIoPicIv);
        } else {
            // Cancelling first stops an older request for a previous row from landing in this
            // reused image view after it is cleared.
            Picasso.with(context).cancelRequest(viewHolder.cellTradeIoPicIv);
            viewHolder.cellTradeIoPicIv.setImageDrawable(null);
        }

        viewHolder.cellTradeIoTitleTv.setText(item.getGoodsName());
        // The coupon value is added to the shown price below; it stays 0 when the order has no
        // coupon.
        int couponFigure = 0;   //表示优惠卷的面值
        if (item.getCoupon() != null){
            couponFigure = item.getCoupon().getFigure();
            // For a coupon figure of 5 this shows "(含￥5 " followed by the coupon type string and
            // ")".
            viewHolder.couponTextView.setText("(含￥"+item.getCoupon().getFigure() + " "
                    + context.getResources().getString(R.string.coupon_type)+")");
        }else {
            // Clearing the note keeps a reused row from showing another order's coupon.
            viewHolder.couponTextView.setText("");
        }
        //交易成功的订单以最终成交价为准，其余显示询价
        if (item.getStatus() != AHSOrderStatus.ORDER_SUCCESS.getStatus()){
            // With an inquiry price of 100 and a coupon of 5 this shows "￥105"; a successful order
            // uses the final price instead.
            viewHolder.cellTradeIoPriceTv.setText("￥" + (couponFigure + item.getInquiryPrice()));
        }else {
            viewHolder.cellTradeIoPriceTv.setText("￥" + (couponFigure + item.getFinalPrice()));
        }

        //条目点击事件
        viewHolder.tradeOutRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AHSOrderDetailActivity.class);     //单个订单详情
                // The order id is sent as a string under the "oid" key.
                intent.putExtra("oid",""+item.getOid());
                context.startActivity(intent);
            }
        });
        // Both action buttons and the separator are hidden as INVISIBLE, which keeps their space.
        // They get a tag and text anyway, so a reused row never shows stale values.
        viewHolder.cellTradeIoActionLeftTv.setTag(items.get(i).getOid());
        viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
        viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
        viewHolder.cellTradeIoActionRightTv.setVisibility(View.INVISIBLE);
        viewHolder.cellTradeIoActionLeftTv.setText("查看评价");
        viewHolder.cellTradeIoActionRightTv.setText("查看钱款");

        // The first status that matches sets the label, and both COMMIT and WAIT_USER_POST show
        // the same text.
        if (item.getStatus() == AHSOrderStatus.COMMIT.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待发货");
        }else if (item.getStatus() == AHSOrderStatus.WAIT_OFFLINE_CHECK.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待门店验货");
        }else if (item.getStatus() == AHSOrderStatus.WAIT_DISPATCH.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待派单");
        }else if (item.getStatus() == AHSOrderStatus.WAIT_ONDOOR.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待上门");
        }else if (item.getStatus() == AHSOrderStatus.WAIT_PAY_MONEY.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待付款");
        }
        else if(item.getStatus() == AHSOrderStatus.ORDER_SUCCESS.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("交易成功");
        }
        else if (item.getStatus() == AHSOrderStatus.WAIT_USER_POST.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待发货");
        }
        else if (item.getStatus() == AHSOrderStatus.WAIT_RECEIVE.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待收货");
        }
        else if (item.getStatus() == AHSOrderStatus.WAIT_CHECK.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待质检");
        }
        else if (item.getStatus() == AHSOrderStatus.WAIT_REFUND.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待退货");
        }
        else if (item.getStatus() == AHSOrderStatus.ORDER_FAILED.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("交易失败");
        }
        else if(item.getStatus() == AHSOrderStatus.WAIT_USER_RECEIVE.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待用户收货");
        }
        else if(item.getStatus() == AHSOrderStatus.WAIT_MONEY.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待放款");
        }
        else if (item.getStatus() == AHSOrderStatus.PROCESS_ARBITRATION.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("纠纷处理");
        }
        else if (item.getStatus() == AHSOrderStatus.WAIT_USER_RECEIVE.getStatus()){
            viewHolder.cellTradeIoStateTv.setText("待用户收货");
        }
        else if (item.getStatus() == AHSOrderStatus.CHECK_FAILED.getStatus())
        {
            viewHolder.cellTradeIoStateTv.setText("验货失败");
        }
        else {
            // An unknown status clears the label, so a reused row does not keep the previous
            // order's state.
            viewHolder.cellTradeIoStateTv.setText("");
        }

        viewHolder.cellTradeIoContactTv.setText("联系客服");
        // A new listener is made on every bind, using the adapter's context as the Activity for
        // the dialog.
        viewHolder.cellTradeIoContactTv.setOnClickListener(new CallDialogListener((Activity) context));
        return view;
    }
    /**
     * Caches the row's child views so getView does not look them up on every bind.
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
        @Bind(R.id.couponTextView)
        TextView couponTextView;


        ViewHolder(View view) {
            // Fills every annotated field from the given row view, using the ids on each field.
            ButterKnife.bind(this, view);
        }
    }
}
