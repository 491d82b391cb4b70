/*
 * Builds the pending-refund step, worded either for the buyer waiting on the seller or for the
 * seller who must act, as chosen by the waitSeller flag passed to createView. Each call inflates
 * refund_waiting_process and replaces the held ViewHolder. The refund data supplies the refund id,
 * the creation time and an optional countdown handed to the shared RefundCountdownManager.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.TimeUtil;
import com.tencent.qqxianwu.function.manager.data.refund.RefundDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

public class RefundWaitingView {

    private Context context;

    private RefundDataModel refundData;

    static class ViewHolder {

        @Bind(R.id.countDownTextView)
        TextView countDownTextView;

        @Bind(R.id.time_textView)
        TextView timeTextView;

        @Bind(R.id.processApplyTitleTextView)
        TextView processApplyTitleTextView;

        @Bind(R.id.descTextView)
        TextView descTextView;

        @Bind(R.id.valueTextView)
        TextView valueTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private ViewHolder viewHolder;

    public RefundWaitingView(Context context, RefundDataModel refundData) {

        this.context = context;
        this.refundData = refundData;

    }

    public View createView(boolean waitSeller) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.refund_waiting_process, null);

        viewHolder = new ViewHolder(view);

        if (refundData != null) {
            // The countdown is hidden first and started only for REFUND_AFTER_SEND,
            // REFUND_BEFORE_SEND or REFUND_GOODS with a nonzero count_down_time. The value is
            // scaled by 1000, so 86400 is passed as 86400000, with 1000 as the step.
            viewHolder.countDownTextView.setVisibility(View.INVISIBLE);
            if ((refundData.getStatus() == OrderStatusEnum.REFUND_AFTER_SEND
                    .getStatus()
                    || refundData.getStatus() == OrderStatusEnum.REFUND_BEFORE_SEND
                            .getStatus() || refundData.getStatus() == OrderStatusEnum.REFUND_GOODS
                        .getStatus()) && refundData.getCount_down_time() != 0) {
                RefundCountdownManager.getInstance().startCountdown(context,
                        viewHolder.countDownTextView,
                        refundData.getCount_down_time() * 1000, 1000);
            }

            // Without refund data, the id and time fields keep the layout's defaults, while the
            // title and description below are still set.
            viewHolder.valueTextView.setText(refundData.getRid());

            viewHolder.timeTextView.setText(TimeUtil.formatTime(refundData.getCreate_at()));

        }
        //等待卖家处理
        if (waitSeller) {
            // True gives the buyer-facing text: if the seller agrees or does not act, the buyer is
            // refunded, and a refusal lets the buyer edit and resubmit or ask for 闲贝 intervention.
            viewHolder.processApplyTitleTextView.setText("待卖家处理退款");
            viewHolder.descTextView
                    .setText("如果卖家同意或逾期未处理，系统将退款给买家\n如果卖家拒绝，你可以修改申请并再次发起退款，或者要求闲贝介入，最后以闲贝介入结果为准");
        } else {
            // False addresses the seller: agreeing refunds the buyer directly, refusing lets the
            // buyer ask for 闲贝 intervention, and no action in time refunds the buyer
            // automatically.
            viewHolder.processApplyTitleTextView.setText("请处理退款");
            viewHolder.descTextView
                    .setText("如果你同意，系统将直接退款给买家\n如果你拒绝，买家可以要求闲贝介入，并且以闲贝介入结果为准\n逾期未做处理，系统将自动退款给买家");
        }

        return view;
    }

}
