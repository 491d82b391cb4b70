/*
 * Builds the progress timeline view for a mail-in recycle order. buildTimelineView turns the
 * order's status into one of five step numbers through mapStatusToStep and inflates the shared
 * timeline layout. It then gives XBStatusTimeLineLayout three parallel five-label lists plus that
 * step. A null item or a failed order yields null instead of a view, so callers must handle null.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.timeline.XBStatusTimeLineLayout;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.AHSOrderStatus;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTradeItem;

import java.util.ArrayList;

public class MailInTimelineBuilder {

    private Context context;
    private RecycleTradeItem tradeItem;

    public MailInTimelineBuilder(Context context, RecycleTradeItem tradeItem) {
        this.context = context;
        this.tradeItem = tradeItem;
    }

    // 将订单状态映射为时间线步骤
    private int mapStatusToStep(int status) {
        // Steps run from 1 to 5, but the branches are not in step order: the fallback for any
        // unmatched status returns 4, which sits between WAIT_CHECK at 3 and ORDER_SUCCESS at 5.
        if (status == AHSOrderStatus.WAIT_USER_POST.getStatus() ||
            status == AHSOrderStatus.COMMIT.getStatus()) {
            return 1; // 已提交
        } else if (status == AHSOrderStatus.WAIT_RECEIVE.getStatus()) {
            return 2; // 已发货
        } else if (status == AHSOrderStatus.WAIT_CHECK.getStatus()) {
            return 3; // 已收货
        } else if (status == AHSOrderStatus.ORDER_SUCCESS.getStatus()) {
            return 5; // 已确认
        } else {
            // 其他状态算作已质检
            return 4;
        }
    }

    public View buildTimelineView() {
        // Failed orders are filtered out before mapping, so ORDER_FAILED never reaches the step-4
        // fallback.
        if (tradeItem == null || tradeItem.getStatus() == AHSOrderStatus.ORDER_FAILED.getStatus()) {
            return null; // 失败状态不显示时间线
        }

        // 映射状态
        int mappedStatus = mapStatusToStep(tradeItem.getStatus());

        // 创建时间线视图
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout_ attributes are not applied and the caller
        // chooses how to attach it.
        View timelineView = inflater.inflate(R.layout.section_refactor_order_timeline, null);

        XBStatusTimeLineLayout timelineLayout = (XBStatusTimeLineLayout) timelineView.findViewById(R.id.statusTimelineLayout);

        // 已完成状态的文字
        ArrayList<String> onTimeStatusDesc = new ArrayList<>();
        // The lists are parallel, one label per step in step order; e.g. step 3 pairs with 已收货,
        // 收货中 and 待收货, and step 5 with 已确认, 确认中 and 待确认.
        onTimeStatusDesc.add("已提交");
        onTimeStatusDesc.add("已发货");
        onTimeStatusDesc.add("已收货");
        onTimeStatusDesc.add("已质检");
        onTimeStatusDesc.add("已确认");

        // 当前进行中状态的文字
        ArrayList<String> processingStatusDesc = new ArrayList<>();
        processingStatusDesc.add("提交中");
        processingStatusDesc.add("发货中");
        processingStatusDesc.add("收货中");
        processingStatusDesc.add("质检中");
        processingStatusDesc.add("确认中");

        // 未开始状态的文字
        ArrayList<String> noTimeStatusDesc = new ArrayList<>();
        noTimeStatusDesc.add("待提交");
        noTimeStatusDesc.add("待发货");
        noTimeStatusDesc.add("待收货");
        noTimeStatusDesc.add("待质检");
        noTimeStatusDesc.add("待确认");

        // 设置时间线状态
        timelineLayout.setStatus(onTimeStatusDesc, processingStatusDesc, noTimeStatusDesc, mappedStatus);

        return timelineView;
    }

}
