/*
 * Builds the order status timeline shown at the top of the order detail page. createView returns
 * null unless the order exists and isOrderStatusValid accepts its status. Otherwise it inflates
 * the layout and prepares three parallel label lists. It then hands them, with a step number from
 * getStatusIndex, to XBStatusTimeLineLayout.setStatus.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.timeline.XBStatusTimeLineLayout;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;

import java.util.ArrayList;

public class OrderTimelineSectionView {

    private Context context;
    private TradeOrderDetailDataModel orderDetail;

    public OrderTimelineSectionView(Context context, TradeOrderDetailDataModel orderDetail) {
        this.context = context;
        this.orderDetail = orderDetail;
    }

    /**
     * Maps a status to a step number from 1 to 5: PAY_NOT_FINISH 1, PAY_FINISHED 2, GOODS_HAS_SENT
     * 3, FINISHED 4, anything else 5. createView calls it only after isOrderStatusValid, so 5 is
     * reached there only by ESTIMATED.
     */
    private int getStatusIndex(int orderStatus){
        int currentIndex = 1;
        if (orderStatus == OrderStatusEnum.PAY_NOT_FINISH.getStatus()){
            currentIndex = 1;
        } else if (orderStatus == OrderStatusEnum.PAY_FINISHED.getStatus()){
            currentIndex = 2;
        } else if (orderStatus == OrderStatusEnum.GOODS_HAS_SENT.getStatus()){
            currentIndex = 3;
        } else if (orderStatus == OrderStatusEnum.FINISHED.getStatus()){
            currentIndex = 4;
        } else {
            currentIndex = 5;
        }

        return currentIndex;
    }

    /**
     * Accepts exactly the five statuses that getStatusIndex numbers; any other status makes
     * createView return null.
     */
    private boolean isOrderStatusValid(int orderStatus){
        boolean isOrderStatusValid = false;
        if (orderStatus == OrderStatusEnum.PAY_NOT_FINISH.getStatus()
                || orderStatus == OrderStatusEnum.PAY_FINISHED.getStatus()
                || orderStatus == OrderStatusEnum.GOODS_HAS_SENT.getStatus()
                || orderStatus == OrderStatusEnum.FINISHED.getStatus()
                || orderStatus == OrderStatusEnum.ESTIMATED.getStatus()){
            isOrderStatusValid = true;

        }

        return isOrderStatusValid;
    }

    public View createView() {
        View orderTimelineView = null;
        if (orderDetail != null && isOrderStatusValid(orderDetail.getStatus())) {
            orderTimelineView = LayoutInflater.from(context).inflate(R.layout.section_refactor_order_timeline, null);
            XBStatusTimeLineLayout timeLineLayout = (XBStatusTimeLineLayout) orderTimelineView.findViewById(R.id.statusTimelineLayout);
            // The three lists are parallel: position i in each names the same step, in the order
            // placed, paid, shipped, received, reviewed. So adding or moving a step means changing
            // all three lists and getStatusIndex together.
            ArrayList<String> timeline = new ArrayList<String>();
            timeline.add("已拍下");
            timeline.add("已付款");
            timeline.add("已发货");
            timeline.add("已收货");
            timeline.add("已评价");


            // In-progress labels for each step, matching the completed labels above by position.
            ArrayList<String> currentStatus = new ArrayList<String>();
            currentStatus.add("拍下中");
            currentStatus.add("付款中");
            currentStatus.add("发货中");
            currentStatus.add("收货中");
            currentStatus.add("评价中");

            // Waiting labels for each step, again by the same positions.
            ArrayList<String> waitStatus = new ArrayList<String>();
            waitStatus.add("待拍下");
            waitStatus.add("待付款");
            waitStatus.add("待发货");
            waitStatus.add("待收货");
            waitStatus.add("待评价");

            // For a PAY_FINISHED order this passes 2, the position of 已付款 counting from 1.
            int currentIndex = getStatusIndex(orderDetail.getStatus());

            timeLineLayout.setStatus(timeline, currentStatus, waitStatus, currentIndex);
        }

        return orderTimelineView;
    }
}
