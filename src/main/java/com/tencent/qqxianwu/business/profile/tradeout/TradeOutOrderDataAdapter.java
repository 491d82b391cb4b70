/*
 * Binds a list of sold orders to list rows. Each row shows the item image, the title, the total
 * price including postage and a status label. It also has up to two action buttons, whose text and
 * click handlers are chosen from the order's numeric status code. getView reuses rows through a
 * ButterKnife-bound ViewHolder kept in the view tag, so state left by a previous order must be
 * reset before each branch runs. Clicks go to listener classes for details, price edit, close
 * deal, dispatch, remind, review, wallet or refund, and a contact button opens chat with the
 * buyer. setData swaps the backing list and triggers a rebind.
 */
package com.tencent.qqxianwu.business.profile.tradeout;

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
import com.tencent.qqxianwu.business.orders.clicks.BuyerInfo;
import com.tencent.qqxianwu.business.orders.clicks.CloseDealListener;
import com.tencent.qqxianwu.business.orders.clicks.EditPriceClickListener;
import com.tencent.qqxianwu.business.orders.clicks.OrderDetailClickListener;
import com.tencent.qqxianwu.business.orders.clicks.ProcessRefundListener;
import com.tencent.qqxianwu.business.orders.clicks.ReceivedJudgeListener;
import com.tencent.qqxianwu.business.orders.clicks.RemindReceiveListener;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

import java.util.ArrayList;

public class TradeOutOrderDataAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference and may be null; getCount treats null as empty.
     */
    ArrayList<TradeOrderListDataModel> orders;
    private TradeOutCallback callback;

    public TradeOutOrderDataAdapter(Context context,
                             ArrayList<TradeOrderListDataModel> orders,
                             TradeOutCallback callback) {
        this.context = context;
        this.orders = orders;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to index into it.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed here; every position yields null, so code needing an order reads
        // the orders list by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Inflate only when no recycled row is offered. The press-alpha effects are attached once
        // here because they stay with the view through reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_out_item_via_trade, null);
            viewHolder = new ViewHolder(view);
            ViewUtils.setPressAlphaEffect(viewHolder.cellTradeIoContactTv);
            ViewUtils.setPressAlphaEffect(viewHolder.cellTradeIoActionLeftTv);
            ViewUtils.setPressAlphaEffect(viewHolder.cellTradeIoActionRightTv);
            // Stores the holder so later recycled passes skip the id lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        if (!TextUtils.isEmpty(orders.get(i).getImage())) {
            Picasso.with(context)
                    .load(orders.get(i).getImage())
                    .into(viewHolder.cellTradeIoPicIv);
        } else {
            // With no image URL, any pending Picasso load for this recycled ImageView is cancelled
            // first, so an earlier order's picture cannot arrive afterwards. Then the image is
            // cleared.
            Picasso.with(context).cancelRequest(viewHolder.cellTradeIoPicIv);
            viewHolder.cellTradeIoPicIv.setImageDrawable(null);
        }
        viewHolder.cellTradeIoTitleTv.setText(orders.get(i).getTitle());
        // The parentheses make price and postage add as numbers before string concatenation. For
        // example, price 100 with postage 10 shows "￥110", not "￥10010".
        viewHolder.cellTradeIoPriceTv.setText("￥" + (orders.get(i).getPrice() + orders.get(i).getPostage()));

        // Zero postage hides the note with INVISIBLE, which keeps its layout space so the row does
        // not shift.
        if (orders.get(i).getPostage() == 0) {
            viewHolder.postageTextView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.postageTextView.setVisibility(View.VISIBLE);
            viewHolder.postageTextView.setText("(含运费 ￥" + orders.get(i).getPostage() + ")");
        }

        viewHolder.cellTradeIoActionLeftTv.setTag(orders.get(i).getOid());

        final int status = orders.get(i).getStatus();
        // All three action views are made visible again before branching, because several branches
        // below hide them and a recycled row may still carry that hidden state.
        viewHolder.cellTradeIoActionLeftTv.setVisibility(View.VISIBLE);
        viewHolder.cellTradeIoActionSeparateV.setVisibility(View.VISIBLE);
        viewHolder.cellTradeIoActionRightTv.setVisibility(View.VISIBLE);

        //订单&交易详情，点击整个item，都可以达到交易详情

        viewHolder.tradeOutRelativeLayout.setOnClickListener( new OrderDetailClickListener(context,orders.get(i).getOid()));

        // Awaiting payment: the left button edits the price and the right one closes the deal.
        if (status == OrderStatusEnum.PAY_NOT_FINISH.getStatus()) {
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_pay));
            viewHolder.cellTradeIoActionLeftTv.setText(context.getString(R.string.s_modify_price));
            viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_close_deal));
            viewHolder.cellTradeIoActionLeftTv.setOnClickListener(
                    new EditPriceClickListener(orders.get(i).getBuyer(), orders.get(i).getOid(), context)
            );

            // The cast runs while the row is bound, so the adapter's context must be an Activity
            // or binding this status throws ClassCastException.
            viewHolder.cellTradeIoActionRightTv.setOnClickListener(
                    new CloseDealListener(orders.get(i).getOid(), orders.get(i).getBuyer(), (Activity) context)
            );
        } else if (status == OrderStatusEnum.PAY_FINISHED.getStatus()) {
            // Paid but not yet shipped: the left button opens the dispatch menu for this order.
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_dispatch));
            viewHolder.cellTradeIoActionLeftTv.setText(context.getString(R.string.s_dispatch));
            viewHolder.cellTradeIoActionLeftTv.setOnClickListener(
                    new DispatchClickListener((Activity) context, orders.get(i))
            );
            viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_close_deal));
            viewHolder.cellTradeIoActionRightTv.setOnClickListener(
                    new CloseDealListener(orders.get(i).getOid(), orders.get(i).getBuyer(), (Activity) context)
            );
        } else if (status == OrderStatusEnum.GOODS_HAS_SENT.getStatus()) {
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_receive));
            // Goods sent: only the right button is used, and it reminds the buyer to confirm
            // receipt.
            viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.s_remind_receive));

            String oid = orders.get(i).getOid();
            String buyerId = orders.get(i).getBuyer();
            viewHolder.cellTradeIoActionRightTv.setOnClickListener(new RemindReceiveListener(context, oid, buyerId));
        } else if (status == OrderStatusEnum.FINISHED.getStatus()) {
            // Finished but not yet rated: only the wallet button is offered.
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_evaluated));
            viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_review_wallet));
            viewHolder.cellTradeIoActionRightTv.setOnClickListener(new WalletClickListener(context));
        } else if (status == OrderStatusEnum.ESTIMATED.getStatus()) {
            // Rated: the left button shows the evaluation for this order id and the right one
            // opens the wallet.
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.order_finished));
            viewHolder.cellTradeIoActionLeftTv.setText(context.getString(R.string.both_review_evaluation));
            viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_review_wallet));

            viewHolder.cellTradeIoActionLeftTv.setOnClickListener(
                    new ReceivedJudgeListener(context, orders.get(i).getOid())
            );
            viewHolder.cellTradeIoActionRightTv.setOnClickListener(new WalletClickListener(context));
        } else if (status == OrderStatusEnum.CLOSED_AFTER_PAID.getStatus()) {
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.order_closed));
            // For a closed paid order, the refund id decides the layout. TextUtils.isEmpty counts
            // both null and "" as no refund, which leaves only the wallet button on the right.
            if (TextUtils.isEmpty(orders.get(i).getRefund_id())) {
                //没有退款记录
                viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
                viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
                viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_review_wallet));
                viewHolder.cellTradeIoActionRightTv.setOnClickListener(new WalletClickListener(context));
            } else {
                viewHolder.cellTradeIoActionLeftTv.setText(context.getString(R.string.both_review_wallet));
                viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.review_refund_record));
                viewHolder.cellTradeIoActionLeftTv.setOnClickListener(new WalletClickListener(context));
                // Closed with a refund record: the left button opens the wallet and the right one
                // shows the refund. The BuyerInfo arguments are passed in the order address, name,
                // phone.
                viewHolder.cellTradeIoActionRightTv.setOnClickListener(
                        new ProcessRefundListener(context, orders.get(i).getOid(), orders.get(i).getRefund_id(), false, new BuyerInfo(orders.get(i).getBuyer_addr(), orders.get(i).getBuyer_name(), orders.get(i).getBuyer_phone())));
            }
        } else if (status == OrderStatusEnum.CLOSED_BEFORE_PAID.getStatus()) {
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.order_closed));
            // Closed before payment: no action is offered, so all three action views are hidden.
            viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionRightTv.setVisibility(View.INVISIBLE);
        } 
        
        else if (status == OrderStatusEnum.REFUND_GOODS_ARBITRATION.getStatus()
        				    || status == OrderStatusEnum.REFUND_ARBITRATION.getStatus()
        			  ) {
        	// 平台介入仲裁
        	
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.order_arbitration));
            // Both arbitration codes share this layout, with only a process-refund button on the
            // right.
            viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_process_refund));
            viewHolder.cellTradeIoActionRightTv.setOnClickListener(
                                         new ProcessRefundListener(context, orders.get(i).getOid(), orders.get(i).getRefund_id(), false, new BuyerInfo(orders.get(i).getBuyer_addr(), orders.get(i).getBuyer_name(), orders.get(i).getBuyer_phone()))
																	);
            
        } else if (status == OrderStatusEnum.FROZEN.getStatus()) {
            // A frozen order shows the closed label and hides every action.
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.order_closed));
            viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionRightTv.setVisibility(View.INVISIBLE);
        } else {
            // Any status code not matched above, including unknown ones, falls through to the
            // refunding label and a process-refund button.
            viewHolder.cellTradeIoStateTv.setText(context.getString(R.string.refunding));
            viewHolder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            viewHolder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_process_refund));
            viewHolder.cellTradeIoActionRightTv.setOnClickListener(
                    new ProcessRefundListener(context, orders.get(i).getOid(), orders.get(i).getRefund_id(), false, new BuyerInfo(orders.get(i).getBuyer_addr(), orders.get(i).getBuyer_name(), orders.get(i).getBuyer_phone())));
        }

        // A new listener is set on each bind and captures the final position i. It reads orders at
        // click time, so if setData swaps the list before the click, it uses the new list's entry
        // at that index.
        viewHolder.cellTradeIoContactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 *我们需要传递参数，peerid是对方的用户ID，然后oid，paramType ：
                 */
                Intent intent = new Intent(context, XWChatActivity.class);
                intent.putExtra("peerID", orders.get(i).getBuyer());
                intent.putExtra("oid", orders.get(i).getOid());
                intent.putExtra("paramType", XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue());
                context.startActivity(intent);
            }
        });

        // This runs after every branch, so the separator ends up hidden on every row whatever the
        // branch set.
        viewHolder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Keeps the caller's list itself rather than a copy. notifyDataSetChanged then makes the list
     * view re-query getCount and rebind the visible rows; a null list shows as empty.
     */
    public void setData(ArrayList<TradeOrderListDataModel> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, whose fields ButterKnife fills from the layout ids given in
     * each annotation.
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
        @Bind(R.id.postageTextView)
        TextView postageTextView;

        ViewHolder(View view) {
            // Must run before any field is read. It is only called for freshly inflated rows, and
            // recycled rows reuse the holder from the tag.
            ButterKnife.bind(this, view);
        }

    }
}
