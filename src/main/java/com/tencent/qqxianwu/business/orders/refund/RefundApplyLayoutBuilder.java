/*
 * Builds the refund-application section of a page as a vertical LinearLayout. When refund data is
 * present, it always adds the apply-info view, and adds a waiting panel only for three pending
 * refund statuses. Each createView call builds a fresh view tree from the values stored by the
 * constructor.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqxianwu.function.manager.data.refund.RefundDataModel;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

/**
 * 申请退款信息
 */
public class RefundApplyLayoutBuilder {
    private LogisticsTimeLine timeLine;
    private Context context;
    private RefundDataModel refund;
    /**
     * Not used here except to pass on to RefundWaitingView.createView.
     */
    private boolean showWaiting;

    public RefundApplyLayoutBuilder(Context context, RefundDataModel refund, LogisticsTimeLine timeLine, boolean showWaiting){
        this.context = context;
        this.refund = refund;
        this.timeLine = timeLine;
        this.showWaiting = showWaiting;
    }

    public View createView(){
        LinearLayout mainView = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainView.setLayoutParams(lp);
        mainView.setOrientation(LinearLayout.VERTICAL);

        //申请退款信息
        if(refund != null){
            // The apply view gets the refund's apply info and order together with the logistics
            // timeline, which may be whatever the caller passed.
            RefundApplyView applyview = new RefundApplyView(context, refund.getApply_info(), refund.getOrder(), timeLine);
            mainView.addView(applyview.createView());
            // Only REFUND_AFTER_SEND, REFUND_BEFORE_SEND and REFUND_GOODS get the waiting panel
            // under the apply info; any other status shows the apply info alone.
            if(refund.getStatus() == OrderStatusEnum.REFUND_AFTER_SEND.getStatus()
                    || refund.getStatus() == OrderStatusEnum.REFUND_BEFORE_SEND.getStatus()
                    || refund.getStatus() == OrderStatusEnum.REFUND_GOODS.getStatus()){
                mainView.addView(new RefundWaitingView(context, refund).createView(showWaiting));
            }
        }

        // With a null refund the container is returned empty rather than null, so callers can
        // always add it.
        return mainView;
    }
}
