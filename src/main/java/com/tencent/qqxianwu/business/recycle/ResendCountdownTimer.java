/*
 * Counts down on the given TextView and calls a refresh callback when the countdown ends.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.RefreshCallback;

/**
 * 重新发送倒计时
 */
class ResendCountdownTimer extends CountDownTimer {

    private TextView        textView;
    private RefreshCallback callback;
    private Context         context;

    /**
     * @param millisInFuture
     *            倒计时总时间
     * @param countDownInterval
     *            倒计时间隔时长
     * @param textView
     *            用于显示倒计时的文字
     * @param callBack
     *            倒计时结束时的回调
     * @param context
     *            用于读取颜色资源
     */
    public ResendCountdownTimer(long millisInFuture, long countDownInterval,
            TextView textView, RefreshCallback callBack, Context context) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.callback = callBack;
        this.context = context;
    }

    @Override
    public void onFinish() {
        // A null callback is allowed and only skips the refresh.
        if (callback != null) {
            callback.refresh();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 设置倒计时的提示文字
        textView.setTextColor(context.getResources().getColor(R.color.text_small_color));
        // Whole seconds come from integer division, e.g. 59999 ms shows 59. The text view must not
        // be null, since it is used without a check.
        textView.setText("" + millisUntilFinished / 1000 + "秒后可重新发送");
    }

}
