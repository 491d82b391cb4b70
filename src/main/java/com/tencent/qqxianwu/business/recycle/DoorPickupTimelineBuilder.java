/*
 * Builds the progress timeline view for a door-pickup recycle order. buildTimelineView turns the
 * order's status into a step number through mapStatusToStep and inflates the shared timeline
 * layout. It then gives XBStatusTimeLineLayout three parallel four-label lists plus that step. A
 * null item or a failed order yields null instead of a view, so callers must handle null.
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

public class DoorPickupTimelineBuilder {

    private Context context;
    private RecycleTradeItem tradeItem;

    public DoorPickupTimelineBuilder(Context context, RecycleTradeItem tradeItem) {
        this.context = context;
        this.tradeItem = tradeItem;
    }

    // 将订单状态映射为时间线步骤
    private int mapStatusToStep(int status) {
        // Steps run from 1 to 4, and any status not matched by the first three branches maps to
        // step 3.
        if (status == AHSOrderStatus.WAIT_DISPATCH.getStatus() ||
            status == AHSOrderStatus.COMMIT.getStatus()) {
            return 1; // 已提交
        } else if (status == AHSOrderStatus.WAIT_ONDOOR.getStatus()) {
            return 2; // 已派单
        } else if (status == AHSOrderStatus.ORDER_SUCCESS.getStatus()) {
            return 4; // 成功
        } else {
            // 其他状态算作已上门
            return 3;
        }
    }

    public View buildTimelineView() {
        // Failed orders are filtered out before mapping, so ORDER_FAILED never reaches the step-3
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
        // Each list holds one label per step in step order, index 0 for step 1 through index 3 for
        // step 4; e.g. step 2 pairs with 已派单, 待派单 and 待派单.
        onTimeStatusDesc.add("已提交");
        onTimeStatusDesc.add("已派单");
        onTimeStatusDesc.add("已上门");
        onTimeStatusDesc.add("交易成功");

        // 当前进行中状态的文字
        ArrayList<String> processingStatusDesc = new ArrayList<>();
        processingStatusDesc.add("待提交");
        processingStatusDesc.add("待派单");
        processingStatusDesc.add("待上门");
        processingStatusDesc.add("交易成功");

        // 未开始状态的文字
        ArrayList<String> noTimeStatusDesc = new ArrayList<>();
        noTimeStatusDesc.add("待提交");
        noTimeStatusDesc.add("待派单");
        noTimeStatusDesc.add("待上门");
        noTimeStatusDesc.add("交易成功");

        // 设置时间线状态
        timelineLayout.setStatus(onTimeStatusDesc, processingStatusDesc, noTimeStatusDesc, mappedStatus);

        return timelineView;
    }

}
