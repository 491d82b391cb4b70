/*
 * Builds the timeline entry for a buyer withdrawing a refund request. It inflates the shared
 * agree-or-cancel layout and fills it with a fixed title, a fixed two-line description, and the
 * time from the timeline record when one is given.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.TimeFormatUtil;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;

public class RefundCancelView {

    private Context context;

    private RefundCancelViewHolder viewHolder;

    private LogisticsTimeLine logisticsTimeLine;

    public RefundCancelView(Context context, LogisticsTimeLine logisticsTimeLine) {
        this.context = context;
        this.logisticsTimeLine = logisticsTimeLine;
    }

    public View createView() {
        View refundAccept = LayoutInflater.from(context).inflate(R.layout.refund_agree_or_cancel, null);
        viewHolder = new RefundCancelViewHolder(refundAccept);
        viewHolder.titleTextView.setText("买家撤销了申请");
        // The newline splits the fixed text across two lines inside the one description view.
        viewHolder.descTextView.setText("退款关闭\n买家撤销了本次申请");
        // Without a timeline record, the time view keeps its layout default while the title and
        // description are still set.
        if (logisticsTimeLine != null) {
            viewHolder.timeTextView.setText(TimeFormatUtil.formatMonthDayTime(logisticsTimeLine.getT()));
        }
        return refundAccept;
    }
}
