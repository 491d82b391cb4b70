/*
 * Builds the timeline entry shown once a dispute has been ruled on. createView inflates the shared
 * agree-or-cancel layout, binds its three text views through a holder, and fills them from the
 * timeline record given to the constructor.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.TimeFormatUtil;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;

public class ArbitrationSectionView {

    private Context context;

    private LogisticsTimeLine logisticsTimeLine;

    public ArbitrationSectionView(Context context, LogisticsTimeLine logisticsTimeLine) {
        this.context = context;
        this.logisticsTimeLine = logisticsTimeLine;
    }

    public View createView() {
        View arbitrationOrderView = LayoutInflater.from(context).inflate(R.layout.refund_agree_or_cancel, null);
        ArbitrationSectionViewHolder viewHolder = new ArbitrationSectionViewHolder(arbitrationOrderView);
        // Without a timeline record, the inflated layout comes back unfilled. With one, the time
        // comes from getT, the title is fixed, and the body is getE with its surrounding
        // whitespace trimmed.
        if (logisticsTimeLine != null) {
            viewHolder.timeTextView.setText(TimeFormatUtil.formatMonthDayTime(logisticsTimeLine.getT()));
            viewHolder.titleTextView.setText("闲贝介入完成，结果公示");
            viewHolder.descTextView.setText(logisticsTimeLine.getE().trim());
        }
        return arbitrationOrderView;
    }
}
