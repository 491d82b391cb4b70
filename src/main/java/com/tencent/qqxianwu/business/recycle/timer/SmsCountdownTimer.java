/*
 * Counts down while showing the remaining whole seconds on an attached text view and disabling
 * that view. When the countdown finishes, it re-enables the view with a resend label. It also
 * records the most recent remaining time, which callers can read back.
 */
package com.tencent.qqxianwu.business.recycle.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCountdownTimer extends CountDownTimer {

    private TextView textView;
    private long lastTickMillis;

    public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText("重新发送");
            textView.setEnabled(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is stored even when no text view is attached, so getLastTickMillis still reports
        // progress.
        lastTickMillis = millisUntilFinished;

        if (textView != null) {
            // Integer division drops the fraction: 59980 ms left shows as 59s.
            textView.setText("已发送(" + millisUntilFinished / 1000 + "s)");
            textView.setEnabled(false);
        }
    }

    public long getLastTickMillis() {
        return lastTickMillis;
    }
}
