/*
 * Assembles an order detail page as a vertical stack of sections in one LinearLayout created in
 * the constructor. createView calls each add method in a fixed order, so sections appear top to
 * bottom as status timeline, goods info, logistics summary and order info. Each section class
 * builds its own view from the shared context and order data.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;

/**
 * 交易详情中“买家”&&“卖家” 界面代码
 */
public class OrderDetailSectionsView {
    private Context context;
    private TradeOrderDetailDataModel orderDetail;
    private Activity activity;
    /**
     * Inflated once per instance, so a second createView call appends a second set of sections to
     * the same container.
     */
    private LinearLayout container;

    public OrderDetailSectionsView(Context context, TradeOrderDetailDataModel orderDetail, Activity activity) {
        this.context = context;
        this.orderDetail = orderDetail;
        this.activity = activity;
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xb_linearlayout, null);
    }

    public View createView(boolean isSeller) {

        addTimelineView();

        addGoodsInfoView(isSeller);

        addLogisticsBriefView();

        addOrderInfoView();

        addLogisticsTimeline();

        return container;
    }

    private void addTimelineView(){
        OrderTimelineSectionView orderTimelineSectionView = new OrderTimelineSectionView(context, orderDetail);
        View timelineView = orderTimelineSectionView.createView();
        // The status timeline is optional: its builder returns null for a missing order or for a
        // status it does not track.
        if (null != timelineView)
            container.addView(timelineView);
    }

    private void addGoodsInfoView(boolean isSeller){
        BuyerGoodsInfoSectionView buyerGoodsInfoSectionView = new BuyerGoodsInfoSectionView(context);
        View goodsInfoView = buyerGoodsInfoSectionView.createView(orderDetail, isSeller);
        // Added without a null check, since this builder's only return is its inflated view.
        container.addView(goodsInfoView);
    }

    private void addLogisticsBriefView(){
        LogisticsBriefSectionView logisticsBriefSectionView = new LogisticsBriefSectionView(context, orderDetail);
        View logisticsBriefView = logisticsBriefSectionView.createView();
        if (null != logisticsBriefView) {
            // WRAP_CONTENT params with a margin_both top margin space this section from the one
            // above, replacing any params the view had.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) context.getResources().getDimension(R.dimen.margin_both), 0, 0);
            logisticsBriefView.setLayoutParams(params);
            container.addView(logisticsBriefView);
        }
    }

    private void addOrderInfoView(){
        OrdersInfoSectionView ordersInfoSectionView = new OrdersInfoSectionView(context, orderDetail);
        // OrdersInfoSectionView returns its inflated view even for a null order, so params can be
        // set without a null check.
        View orderInfoView = ordersInfoSectionView.createView();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.margin_both), 0, 0);
        orderInfoView.setLayoutParams(params);
        container.addView(orderInfoView);
    }

    private void addLogisticsTimeline(){
        // This reads orderDetail directly, so it is skipped for a null orderDetail. The section only
        // stores the list and adds nothing to the container.
        if (null == orderDetail)
            return;
        LogisticsTimeLineSection timelineSection = new LogisticsTimeLineSection(context, orderDetail.getTimeline());
    }

}
