/*
 * Builds a timeline entry recording that the seller refused the refund because the goods had
 * already shipped, reusing the refund_agree_or_cancel layout. Each createView call inflates a new
 * view, replaces the held ViewHolder, and fills it from fixed text and the timeline's time.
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
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;

public class RefuseForSendGoodSectionView {


    private Context context;
    private LogisticsTimeLine timeLine;

    static class ViewHolder {

        @Bind(R.id.time_textView)
        TextView timeTextView;

        @Bind(R.id.titleTextView)
        TextView titleTextView;

        @Bind(R.id.descTextView)
        TextView descTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private ViewHolder viewHolder;

    public RefuseForSendGoodSectionView(Context context, LogisticsTimeLine timeLine) {
        this.context = context;
        this.timeLine = timeLine;

    }

    public View createView() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.refund_agree_or_cancel, null);
        viewHolder = new ViewHolder(view);

        // The time, title and description are all filled only when a timeline entry exists. With
        // null, the inflated layout is returned with its default content unchanged.
        if (timeLine != null) {
            viewHolder.timeTextView.setText(TimeUtil.formatTime(timeLine.getT()));
            viewHolder.titleTextView.setText("卖家拒绝退款");
            viewHolder.descTextView.setText("卖家已发货，拒绝退款");
        }
        return view;
    }
}
