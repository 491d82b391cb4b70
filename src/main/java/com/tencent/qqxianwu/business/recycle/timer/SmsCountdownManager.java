/*
 * Holds a single static SMS countdown timer, so every caller of getInstance gets the same timer
 * and its state.
 */
package com.tencent.qqxianwu.business.recycle.timer;

public class SmsCountdownManager {

    private static SmsCountdownManager sInstance = new SmsCountdownManager();

    public static SmsCountdownManager getInstance() {
        return sInstance;
    }

    /**
     * 60000 ms in total with a tick every 1000 ms. It is created along with the singleton and
     * never replaced.
     */
    private SmsCountdownTimer countdownTimer = new SmsCountdownTimer(60000, 1000);

    private SmsCountdownManager() {
    }

    public SmsCountdownTimer getCountdownTimer() {
        return countdownTimer;
    }
}
