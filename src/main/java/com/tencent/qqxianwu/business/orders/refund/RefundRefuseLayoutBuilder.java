/*
 * Builds the refusal-detail section as a vertical LinearLayout. When refund data is present it
 * always adds the refusal view, and adds a refusal waiting view for the two refused statuses. The
 * stored context, refund and timeline are reused on each createView call.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqxianwu.function.manager.data.refund.RefundDataModel;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

/**
 * 拒绝详情页面
 */
public class RefundRefuseLayoutBuilder {
    private LogisticsTimeLine timeLine;
    private Context context;
    private RefundDataModel refund;

    public RefundRefuseLayoutBuilder(Context context, RefundDataModel refund, LogisticsTimeLine timeLine){
        this.context = context;
        this.refund = refund;
        this.timeLine = timeLine;
    }

    public View createView(){
        LinearLayout mainView = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainView.setLayoutParams(lp);
        mainView.setOrientation(LinearLayout.VERTICAL);

        // A null refund yields an empty container rather than null.
        if(refund != null){
            RefundRefuseView refuseView = new RefundRefuseView(context, timeLine, refund);
            mainView.addView(refuseView.createView());
            // Only REFUND_REFUSED and REFUND_GOODS_REFUSED add the waiting view, which also
            // receives the timeline; other statuses show only the refusal view.
            if(refund.getStatus() == OrderStatusEnum.REFUND_REFUSED.getStatus()
                    || refund.getStatus() == OrderStatusEnum.REFUND_GOODS_REFUSED.getStatus()){
                mainView.addView(new RefundRefuseWaitingView(context, refund, timeLine).createView());
            }
        }

        return mainView;
    }
}
