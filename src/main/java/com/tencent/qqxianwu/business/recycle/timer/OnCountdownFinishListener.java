/*
 * Callback run when a ListenerCountdownTimer's countdown finishes.
 */
package com.tencent.qqxianwu.business.recycle.timer;

public interface OnCountdownFinishListener {
    void onCountdownFinished();
}
