/*
 * Chooses which logistics summary, if any, to show for an order, returning null when none applies.
 * The choice rests on the post state from getPost_st(), compared with the four int constants, and,
 * for state 0, on the order status. When a carrier and tracking number are both non-empty, the
 * post layout shows them; otherwise a plain summary layout is used.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

public class LogisticsBriefSectionView {
    private Context context;
    private TradeOrderDetailDataModel orderDetail;
    /**
     * Post states as read from getPost_st(); any value other than these four yields no view.
     */
    private final int stateNone = 0;
    private final int stateSent = 1;
    private final int statePosted = 2;
    private final int stateReceived = 3;

    public LogisticsBriefSectionView(Context context, TradeOrderDetailDataModel orderDetail) {
        this.context = context;
        this.orderDetail = orderDetail;
    }

    public View createView() {
        View logisticsBriefView = null;

        if (orderDetail != null){
            // With no post state, a summary appears only when the status is at or above
            // GOODS_HAS_SENT and is not CLOSED_BEFORE_PAID. Such an order with an empty tracking
            // number still gets the plain layout.
            if(orderDetail.getPost_st() == stateNone){
                if((orderDetail.getStatus() >= OrderStatusEnum.GOODS_HAS_SENT.getStatus()) && (orderDetail.getStatus() != OrderStatusEnum.CLOSED_BEFORE_PAID.getStatus())){
                    if (!TextUtils.isEmpty(orderDetail.getPost_co()) && !TextUtils.isEmpty(orderDetail.getPost_no())){
                        logisticsBriefView = LayoutInflater.from(context).inflate(R.layout.section_logistic_brief_post, null);
                        TextView postCompanyTextView = (TextView) logisticsBriefView.findViewById(R.id.postCompanyTextView);
                        TextView postNumberTextView = (TextView) logisticsBriefView.findViewById(R.id.postNumberTextView);
                        postCompanyTextView.setText(orderDetail.getPost_co());
                        postNumberTextView.setText(orderDetail.getPost_no());
                    } else {
                        logisticsBriefView = LayoutInflater.from(context).inflate(R.layout.section_logistic_brief, null);
                    }
                }
            } else if (orderDetail.getPost_st() == stateSent){
                // no logistics section in this state
            } else if (orderDetail.getPost_st() == stateReceived){
                // A received state always shows the plain layout, without carrier details.
                logisticsBriefView = LayoutInflater.from(context).inflate(R.layout.section_logistic_brief, null);
            } else if (orderDetail.getPost_st() == statePosted && !TextUtils.isEmpty(orderDetail.getPost_co()) && !TextUtils.isEmpty(orderDetail.getPost_no())){
                logisticsBriefView = LayoutInflater.from(context).inflate(R.layout.section_logistic_brief_post, null);
                TextView postCompanyTextView = (TextView) logisticsBriefView.findViewById(R.id.postCompanyTextView);
                TextView postNumberTextView = (TextView) logisticsBriefView.findViewById(R.id.postNumberTextView);
                postCompanyTextView.setText(orderDetail.getPost_co());
                postNumberTextView.setText(orderDetail.getPost_no());
            }
        }

        // Null is a normal result here, so callers must check before adding it.
        return logisticsBriefView;
    }
}
