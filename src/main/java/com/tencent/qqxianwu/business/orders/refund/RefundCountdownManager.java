/*
 * A process-wide singleton that keeps at most one RefundCountdownTimer running. Starting a new
 * countdown cancels the old one. When a timer finishes, the callback clears the stored timer if it
 * is still current, then broadcasts a countdown-finish event and a data-refresh event through
 * OrderBroadcastSender.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.widget.TextView;

import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.orders.RefreshCallback;

public class RefundCountdownManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RefundCountdownManager instance = new RefundCountdownManager();
    public static RefundCountdownManager getInstance(){
        return instance;
    }
    private RefundCountdownManager(){
    }

    /**
     * The single active timer, or null when none is running or after cancel/finish.
     */
    private RefundCountdownTimer timer;

    public void startCountdown(final Context context, TextView  textView, long millisFuture, long interval){
        if(timer != null){
            timer.cancel();
        }
        final RefundCountdownTimer newTimer = new RefundCountdownTimer(context, textView, millisFuture, interval);
        timer = newTimer;
        timer.setFinishListener(new RefreshCallback() {
            @Override
            public void refresh() {
                // A finish callback only clears the field if it still points at its own timer, so
                // a timer started later by another startCountdown call is not dropped.
                if(timer == newTimer){
                    timer = null;
                }
                // The countdown-finish broadcast is sent before the refresh broadcast, each from a
                // new sender built on the context captured at start.
                new OrderBroadcastSender(context).sendCountdownFinish();
                new OrderBroadcastSender(context).sendRefreshData();
            }
        });
        timer.start();
    }

    public void cancelCountdown(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
