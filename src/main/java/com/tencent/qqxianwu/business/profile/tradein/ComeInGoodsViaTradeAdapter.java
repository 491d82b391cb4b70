/*
 * Renders a list of trade orders as list cells, one per TradeOrderListDataModel, picking a status
 * label and up to two action buttons from each order's status code. getView reuses cells through a
 * ViewHolder kept in the view tag and loads the item picture with Picasso. It attaches click
 * listeners that carry the order's id, seller and amounts to separate action handlers, plus a
 * contact button that opens chat with the seller. The adapter is also the callback for some of
 * those handlers: one success method opens FeedbackActivity for the matching order, while the
 * other success method and the status-changed error send a refresh broadcast. setOrders swaps the
 * backing list and redraws.
 */
package com.tencent.qqxianwu.business.profile.tradein;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.FeedbackActivity;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.orders.clicks.BuyerInfo;
import com.tencent.qqxianwu.business.orders.clicks.CloseDealListener;
import com.tencent.qqxianwu.business.orders.clicks.ConfirmReceiptListener;
import com.tencent.qqxianwu.business.orders.clicks.FeedbackClickListener;
import com.tencent.qqxianwu.business.orders.clicks.PaymentTipListener;
import com.tencent.qqxianwu.business.orders.clicks.ProcessRefundListener;
import com.tencent.qqxianwu.business.orders.clicks.ReceivedJudgeListener;
import com.tencent.qqxianwu.business.orders.clicks.RefundClickListener;
import com.tencent.qqxianwu.business.orders.clicks.RemindSendListener;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.DealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.FinishDealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

public class ComeInGoodsViaTradeAdapter extends BaseAdapter implements DealCallback, FinishDealCallback {


    /**
     * Held by reference, not copied, so outside changes to the list show on the next bind; null
     * counts as empty in getCount, but getView and onSuccess index it directly.
     */
    ArrayList<TradeOrderListDataModel> orders;
    /**
     * Must be an Activity for the rows whose handlers cast it; it is also the tag for Picasso
     * requests.
     */
    Context context;

    public ComeInGoodsViaTradeAdapter(Context context, ArrayList<TradeOrderListDataModel> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * A null list gives zero rows, so the adapter can be built before any list exists.
     */
    @Override
    public int getCount() {
        if(orders == null)
        {
            return 0;
        }
        return orders.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // Only freshly inflated cells get a holder and the press effect; recycled cells keep both
        // from their first bind and get the holder back from the tag.
        if (convertView == null) {
            // Inflating with a null parent ignores the layout_ attributes on the root of the cell
            // layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_in_item_via_trade, null);
            holder = new ViewHolder(convertView);
            ViewUtils.setPressAlphaEffect(holder.cellTradeIoContactTv);
            ViewUtils.setPressAlphaEffect(holder.cellTradeIoActionLeftTv);
            ViewUtils.setPressAlphaEffect(holder.cellTradeIoActionRightTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty image URL cancels any pending load for this ImageView and clears it, so a
        // recycled cell neither keeps nor later receives the previous row's picture.
        if (!TextUtils.isEmpty(orders.get(position).getImage())) {
            // ask the image server for a thumbnail scaled to the cell width
            String str = orders.get(position).getImage() + "?imageView2/1/w/" + ScreenUtils.dpToPx(context, 93.0F);
            // Tagging with the context lets Picasso pause or cancel all of this screen's requests
            // together.
            Picasso.with(context).load(str).tag(context).into(holder.cellTradeIoPicIv);
        } else {
            Picasso.with(context).cancelRequest(holder.cellTradeIoPicIv);
            holder.cellTradeIoPicIv.setImageDrawable(null);
        }
        holder.cellTradeIoTitleTv.setText(orders.get(position).getTitle());

        // Shows price plus postage; the inner parentheses force numeric addition before string
        // joining, e.g. price 100 and postage 10 show a total of 110, not the digits 100 and 10
        // run together.
        holder.cellTradeIoPriceTv.setText("￥" + (orders.get(position).getPrice() + orders.get(position).getPostage()));
        // The postage note shows only for non-zero postage; INVISIBLE rather than GONE keeps its
        // space so the row does not shift.
        if(orders.get(position).getPostage() != 0)
        {
            holder.postageTextView.setVisibility(View.VISIBLE);
            holder.postageTextView.setText("(含运费 ￥"+orders.get(position).getPostage()+")");
        }
        else
        {
            holder.postageTextView.setVisibility(View.INVISIBLE);
        }

        holder.cellTradeIoActionLeftTv.setTag(orders.get(position).getOid());
        // Visibility is reset on every bind because a recycled cell may come from a row whose
        // status branch hid these views.
        holder.cellTradeIoActionLeftTv.setVisibility(View.VISIBLE);
        holder.cellTradeIoActionSeparateV.setVisibility(View.VISIBLE);
        holder.cellTradeIoActionRightTv.setVisibility(View.VISIBLE);
        // Each branch matches the status code against one OrderStatusEnum value and sets the label
        // plus both buttons' text and handler; the handlers receive the order fields they need at
        // bind time.
        if (orders.get(position).getStatus() == OrderStatusEnum.PAY_NOT_FINISH.getStatus()) {
            holder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_pay));
            holder.cellTradeIoActionLeftTv.setText(context.getString(R.string.b_pay_immediately));
            // The pay, close-deal, confirm-receipt and wallet handlers cast context to Activity,
            // so rows in those states need an Activity-backed adapter.
            holder.cellTradeIoActionLeftTv.setOnClickListener(new PayClickListener(this,
                    (Activity) context, orders.get(position).getImage(), orders.get(position).getTitle(),
                    orders.get(position).getOid(), orders.get(position).getPrice(),orders.get(position).getPostage(),
                    orders.get(position).getSeller()));
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_close_deal));
            holder.cellTradeIoActionRightTv.setOnClickListener(new CloseDealListener(orders.get(position).getOid(),
                    orders.get(position).getSeller(),
                    (Activity) context));
        } else if (orders.get(position).getStatus() == OrderStatusEnum.PAY_FINISHED.getStatus()) {
            holder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_dispatch));
            holder.cellTradeIoActionLeftTv.setText(context.getString(R.string.b_remind_dispatch));
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.b_refund_req));
            holder.cellTradeIoActionLeftTv.setOnClickListener(new RemindSendListener(context, orders.get(position).getOid(),
                    orders.get(position).getSeller()));
            holder.cellTradeIoActionRightTv.setOnClickListener(new RefundClickListener(context, orders.get(position).getOid(),
                    orders.get(position).getSeller(),
                    orders.get(position).getStatus(),
                    orders.get(position).getPrice(),
                    orders.get(position).getPostage()));
        } else if (orders.get(position).getStatus() == OrderStatusEnum.GOODS_HAS_SENT.getStatus()) {
            holder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_receive));
            holder.cellTradeIoActionLeftTv.setText(context.getString(R.string.b_confirm_receive));
            // This adapter is passed in twice as the callback; its callback methods below then
            // open feedback, send a refresh, or show a toast.
            holder.cellTradeIoActionLeftTv.setOnClickListener(new ConfirmReceiptListener(this, orders.get(position).getOid(),
                    orders.get(position).getSeller(),
                    (Activity) context, this));
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.b_refund_req));
            holder.cellTradeIoActionRightTv.setOnClickListener(new RefundClickListener(context, orders.get(position).getOid(),
                    orders.get(position).getSeller(),
                    orders.get(position).getStatus(),
                    orders.get(position).getPrice(),
                    orders.get(position).getPostage()));
        } else if (orders.get(position).getStatus() == OrderStatusEnum.FINISHED.getStatus()) {
            // A finished order offers feedback, built from the whole order model, next to the
            // wallet button.
            holder.cellTradeIoStateTv.setText(context.getString(R.string.wait_to_evaluated));
            holder.cellTradeIoActionLeftTv.setText(context.getString(R.string.b_evaluated_immediately));
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_review_wallet));
            holder.cellTradeIoActionLeftTv.setOnClickListener(new FeedbackClickListener(context, orders.get(position)));
            holder.cellTradeIoActionRightTv.setOnClickListener(new PaymentTipListener((Activity) context, true));
        } else if (orders.get(position).getStatus() == OrderStatusEnum.ESTIMATED.getStatus()) {
            holder.cellTradeIoStateTv.setText(context.getString(R.string.order_finished));
            holder.cellTradeIoActionLeftTv.setText(context.getString(R.string.both_review_evaluation));
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_review_wallet));
            holder.cellTradeIoActionLeftTv.setOnClickListener(new ReceivedJudgeListener(context, orders.get(position).getOid()));
            holder.cellTradeIoActionRightTv.setOnClickListener(new PaymentTipListener((Activity) context, true));
        } else if (orders.get(position).getStatus() == OrderStatusEnum.CLOSED_AFTER_PAID.getStatus()) {
            holder.cellTradeIoStateTv.setText(context.getString(R.string.order_closed));
            // For an order closed after payment, the refund id decides the buttons: without one,
            // only the wallet shows, on the right; with one, the wallet moves left and the right
            // opens the refund record.
            if (TextUtils.isEmpty(orders.get(position).getRefund_id())) {
                holder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
                holder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
                holder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_review_wallet));
                holder.cellTradeIoActionRightTv.setOnClickListener(new PaymentTipListener((Activity) context, true));
            } else {
                holder.cellTradeIoActionLeftTv.setText(context.getString(R.string.both_review_wallet));
                holder.cellTradeIoActionRightTv.setText(context.getString(R.string.review_refund_record));
                holder.cellTradeIoActionLeftTv.setOnClickListener(new PaymentTipListener((Activity) context, true));
                holder.cellTradeIoActionRightTv.setOnClickListener(new ProcessRefundListener(context, orders.get(position).getOid(),
                        orders.get(position).getRefund_id(), true,
                        new BuyerInfo(
                                orders.get(position).getBuyer_addr(),
                                orders.get(position).getBuyer_name(),
                                orders.get(position).getBuyer_phone())));
            }
        } else if (orders.get(position).getStatus() == OrderStatusEnum.CLOSED_BEFORE_PAID.getStatus()) {
            holder.cellTradeIoStateTv.setText(context.getString(R.string.order_closed));
            // Orders closed before payment show only the label, with both buttons hidden.
            holder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionRightTv.setVisibility(View.INVISIBLE);
        } else if (orders.get(position).getStatus() == OrderStatusEnum.REFUND_ARBITRATION.getStatus() ||
                orders.get(position).getStatus() == OrderStatusEnum.REFUND_GOODS_ARBITRATION.getStatus()) {
            // Both arbitration statuses share one label and a single refund-processing button.
            holder.cellTradeIoStateTv.setText(context.getString(R.string.order_arbitration));
            holder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_process_refund));
            holder.cellTradeIoActionRightTv.setOnClickListener(new ProcessRefundListener(context, orders.get(position).getOid(),
                    orders.get(position).getRefund_id(), true,
                    new BuyerInfo(
                            orders.get(position).getBuyer_addr(),
                            orders.get(position).getBuyer_name(),
                            orders.get(position).getBuyer_phone())));
        } else if (orders.get(position).getStatus() == OrderStatusEnum.FROZEN.getStatus()) {
            // Frozen orders reuse the closed label and hide both buttons.
            holder.cellTradeIoStateTv.setText(context.getString(R.string.order_closed));
            holder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionRightTv.setVisibility(View.INVISIBLE);
        } else if (orders.get(position).getStatus() == OrderStatusEnum.ESTIMATED_FORBIDDEN.getStatus()) {
            // The label reads finished and only the wallet button remains.
            holder.cellTradeIoStateTv.setText(context.getString(R.string.order_finished));
            holder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_review_wallet));
            holder.cellTradeIoActionRightTv.setOnClickListener(new PaymentTipListener((Activity) context, true));
        } else {
            // Every status code not matched above lands here and is shown as refunding with a
            // refund-processing button.
            holder.cellTradeIoStateTv.setText(context.getString(R.string.refunding));
            holder.cellTradeIoActionLeftTv.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);
            holder.cellTradeIoActionRightTv.setText(context.getString(R.string.both_process_refund));
            holder.cellTradeIoActionRightTv.setOnClickListener(new ProcessRefundListener(context, orders.get(position).getOid(),
                    orders.get(position).getRefund_id(), true,
                    new BuyerInfo(
                            orders.get(position).getBuyer_addr(),
                            orders.get(position).getBuyer_name(),
                            orders.get(position).getBuyer_phone())));
        }
        // A new listener is set on each bind. It reads the order by position at click time and
        // opens chat with the seller as peer and the order id, typed as an order-id chat.
        holder.cellTradeIoContactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XWChatActivity.class);
                intent.putExtra("peerID", orders.get(position).getSeller());
                intent.putExtra("oid", orders.get(position).getOid());
                intent.putExtra("paramType", XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue());
                context.startActivity(intent);
            }
        });

        // Runs after every branch, so the separator ends hidden on all rows whatever the branches
        // set.
        holder.cellTradeIoActionSeparateV.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * Replaces the list reference without copying and makes the list view rebind its visible
     * cells.
     */
    public void setOrders(ArrayList<TradeOrderListDataModel> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Finds the first order with a matching id by linear scan and opens FeedbackActivity with it
     * under the key data; an id not in the current list does nothing.
     */
    @Override
    public void onSuccess(String oid) {
        TradeOrderListDataModel tradeOrderListDataModel = null;
        for (TradeOrderListDataModel order : orders) {
            if (order.getOid().equals(oid)) {
                tradeOrderListDataModel = order;
                break;
            }
        }
        if (tradeOrderListDataModel != null) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.putExtra("data", tradeOrderListDataModel);
            context.startActivity(intent);

        }
    }

    /**
     * STEPS_ERROR shows the status-changed message and sends a refresh broadcast so the order data
     * can be reloaded; every other code only shows the confirm-receipt failure toast.
     */
    @Override
    public void onRetCode(int errCode) {
        if (errCode == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
            ToastUtil.show(context, context.getString(R.string.order_status_has_change));
            OrderBroadcastSender orderBroadcastSender = new OrderBroadcastSender(context);
            orderBroadcastSender.sendRefreshData();
        } else {
            ToastUtil.show(context, "确认收货操作失败");
        }
    }

    /**
     * Only sends a refresh broadcast; this adapter's list is not changed here, so new statuses
     * appear once fresh data is supplied.
     */
    @Override
    public void onSuccess() {
        OrderBroadcastSender orderBroadcastSender = new OrderBroadcastSender(context);
        orderBroadcastSender.sendRefreshData();
    }

    @Override
    public void onFailure() {

    }
}
