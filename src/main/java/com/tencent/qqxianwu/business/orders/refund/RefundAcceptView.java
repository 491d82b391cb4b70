/*
 * Builds the timeline entry for a seller accepting a refund. It inflates the shared
 * agree-or-cancel layout and fills it with a fixed title, a description carrying the refund
 * amount, and the time from the timeline record.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.TimeFormatUtil;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;

public class RefundAcceptView {

    private Context context;

    private RefundAcceptViewHolder viewHolder;

    private LogisticsTimeLine logisticsTimeLine;
    /**
     * Shown exactly as passed, after the currency sign; for example, 50 reads as ￥ 50. No unit
     * conversion happens here.
     */
    private int refundAmount;

    public RefundAcceptView(Context context, LogisticsTimeLine logisticsTimeLine, int refundAmount) {
        this.context = context;
        this.logisticsTimeLine = logisticsTimeLine;
        this.refundAmount = refundAmount;
    }

    public View createView() {
        View refundAccept = LayoutInflater.from(context).inflate(R.layout.refund_agree_or_cancel, null);
        // The holder is kept in a field, and each createView call replaces it with one bound to
        // the newly inflated layout.
        viewHolder = new RefundAcceptViewHolder(refundAccept);
        viewHolder.titleTextView.setText("卖家同意退款");
        viewHolder.descTextView.setText("同意退款，退款金额 ￥ " + refundAmount);
        // The title and amount are set even without a timeline record; only the time view is then
        // left as the layout defines it.
        if (logisticsTimeLine != null) {
            viewHolder.timeTextView.setText(TimeFormatUtil.formatMonthDayTime(logisticsTimeLine.getT()));
        }

        return refundAccept;
    }
}
