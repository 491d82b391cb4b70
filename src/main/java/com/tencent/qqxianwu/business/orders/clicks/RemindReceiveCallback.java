/*
 * Turns the outcome of a receipt reminder request into a toast shown in the owning listener's
 * context.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderRemindListener;

class RemindReceiveCallback implements OrderRemindListener {
    /**
     * owner supplies the context used for every toast.
     */
    final RemindReceiveListener owner;

    RemindReceiveCallback(RemindReceiveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(owner.context, owner.context.getString(R.string.w_my_publish_remind_receive));
    }

    @Override
    public void onFailed() {
        ToastUtil.show(owner.context, "提醒失败");
    }

    /**
     * Two server return values get specific messages, too-frequent reminders and a changed order
     * step; every other status falls back to the same failure text used by onFailed.
     */
    @Override
    public void onError(int status) {
        if (status == RspRetValueEnum.FREQUENCY_EXCEEDED.getRetValue()) {
            // already reminded
            ToastUtil.show(owner.context, owner.context.getString(R.string.w_my_publish_remind_receive_already));
        } else if (status == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
            // order status has changed
            ToastUtil.show(owner.context, owner.context.getString(R.string.order_status_has_change));
        } else {
            ToastUtil.show(owner.context, "提醒失败");
        }
    }
}
