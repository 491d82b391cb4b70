/*
 * Runs an Android countdown whose only effect is to tell an optional listener when the time runs
 * out. Per-tick updates do nothing.
 */
package com.tencent.qqxianwu.business.recycle.timer;

import android.os.CountDownTimer;

public class ListenerCountdownTimer extends CountDownTimer {

    private OnCountdownFinishListener listener;

    public ListenerCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(OnCountdownFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // If no listener has been set, finishing has no effect.
        if (this.listener != null) {
            this.listener.onCountdownFinished();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
