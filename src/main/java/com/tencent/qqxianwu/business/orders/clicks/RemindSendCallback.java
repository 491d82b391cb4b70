/*
 * Turns the outcome of a send-goods reminder request into a toast shown in the owning listener's
 * context.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderRemindListener;

class RemindSendCallback implements OrderRemindListener {
    /**
     * owner supplies the context used for every toast.
     */
    final RemindSendListener owner;

    RemindSendCallback(RemindSendListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(owner.context, owner.context.getString(R.string.w_my_publish_remind_send));
    }

    @Override
    public void onFailed() {
        ToastUtil.show(owner.context, "提醒失败");
    }

    /**
     * Too-frequent reminders and a changed order step get specific messages; any other status gets
     * the same failure text as onFailed.
     */
    @Override
    public void onError(int status) {
        if (status == RspRetValueEnum.FREQUENCY_EXCEEDED.getRetValue()) {
            // already reminded
            ToastUtil.show(owner.context, owner.context.getString(R.string.w_my_publish_remind_send_already));
        } else if (status == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
            // order status has changed
            ToastUtil.show(owner.context, owner.context.getString(R.string.order_status_has_change));
        } else {
            ToastUtil.show(owner.context, "提醒失败");
        }
    }
}
