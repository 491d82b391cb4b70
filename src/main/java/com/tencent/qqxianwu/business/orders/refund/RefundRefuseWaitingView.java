/*
 * Builds the step shown after a refusal while the buyer is expected to respond: a fixed title and
 * explanation, the timeline entry's time, and an optional countdown. The constructor only stores
 * its inputs. Each createView call inflates refund_process_after_refuse and replaces the held
 * ViewHolder. The countdown is handed to the shared RefundCountdownManager instance, which
 * receives the countdown TextView itself.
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
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

public class RefundRefuseWaitingView {

    private Context context;

    private RefundDataModel refundData;

    private LogisticsTimeLine timeLine;

    static class ViewHolder {

        @Bind(R.id.countDownTextView)
        TextView countDownTextView;

        @Bind(R.id.time_textView)
        TextView timeTextView;

        @Bind(R.id.processApplyTitleTextView)
        TextView processApplyTitleTextView;

        @Bind(R.id.descTextView)
        TextView descTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private ViewHolder viewHolder;

    public RefundRefuseWaitingView(Context context, RefundDataModel refundData,
            LogisticsTimeLine timeLine) {

        this.context = context;
        this.refundData = refundData;
        this.timeLine = timeLine;

    }

    public View createView() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.refund_process_after_refuse, null);
        viewHolder = new ViewHolder(view);

        // The title and description are set even when both inputs are null; only the time and the
        // countdown depend on the data.
        viewHolder.processApplyTitleTextView.setText("等待买家处理");

        viewHolder.descTextView
                .setText("买家逾期未处理，退款申请将关闭\n买家修改退款申请后，可以要求你重新处理");
        if (timeLine != null) {
            viewHolder.timeTextView.setText(TimeUtil.formatTime(timeLine.getT()));
        }
        if (refundData != null) {
            // Whenever refund data exists, the countdown view is hidden first. The manager is
            // called only for REFUND_REFUSED or REFUND_GOODS_REFUSED with a nonzero
            // count_down_time, which is multiplied by 1000 and passed with 1000 as the step, so
            // 3600 becomes 3600000.
            viewHolder.countDownTextView.setVisibility(View.INVISIBLE);
            if ((refundData.getStatus() == OrderStatusEnum.REFUND_REFUSED
                    .getStatus() || refundData.getStatus() == OrderStatusEnum.REFUND_GOODS_REFUSED
                    .getStatus()) && refundData.getCount_down_time() != 0) {
                RefundCountdownManager.getInstance().startCountdown(context,
                        viewHolder.countDownTextView,
                        refundData.getCount_down_time() * 1000, 1000);
            }
        }
        return view;
    }
}
