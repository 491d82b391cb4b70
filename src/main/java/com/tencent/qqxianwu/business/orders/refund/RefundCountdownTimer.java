/*
 * A CountDownTimer that, on each tick, writes the remaining time into a TextView as a Chinese
 * "remaining days/hours/minutes" string. The number characters are coloured and set in monospace.
 * The format (days, hours, or minutes only) is chosen from the duration given at construction, not
 * from the time left at each tick. When the countdown ends it calls the optional finish listener,
 * which RefundCountdownManager uses to trigger broadcasts.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.RefreshCallback;
import com.tencent.qqxianwu.common.util.CountdownTime;
import com.tencent.qqxianwu.common.util.TimeUtils;

public class RefundCountdownTimer extends CountDownTimer {
    /**
     * Thresholds in milliseconds: 60,000 per minute, 3,600,000 per hour and 86,400,000 per day.
     */
    private final long MINUTE_MILLIS = 60 * 1000;
    private final long HOUR_MILLIS = 3600 * 1000;
    private final long DAY_MILLIS = 24 * 3600 * 1000;
    private Context context;
    private TextView textView;
    /**
     * Set only in the constructor, so a countdown that starts above one day keeps the day format
     * down to its last tick.
     */
    private long remainingMillis;
    private RefreshCallback finishListener;

    public RefundCountdownTimer(Context ctx, TextView textV, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        remainingMillis = millisInFuture;
        context = ctx;
        textView = textV;
    }

    /**
     * Optional; without a listener, onFinish does nothing.
     */
    public void setFinishListener(RefreshCallback listener){
        finishListener = listener;
    }

    @Override
    public void onFinish() {
        //触发刷新
        if(finishListener != null)
            finishListener.refresh();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // splitDuration breaks the remaining milliseconds into the day, hour and minute parts read
        // below.
        CountdownTime countdownTime = TimeUtils.splitDuration(millisUntilFinished);
        SpannableString spanTime = null;
        // Example: started with 90,000,000 ms (25 h), which exceeds 86,400,000, so every tick uses
        // the day format.
        if(remainingMillis > DAY_MILLIS){
            String time = "剩 " + countdownTime.getDays() + " 天 "+ countdownTime.getHours() + " 时 "+ countdownTime.getMinutes() + " 分 ";
            spanTime = new SpannableString(time);
            // The offsets line up with two-character numbers: in "剩 12 天 13 时 45 分 " the days sit
            // at 2–4, the hours at 7–9 and the minutes at 12–14.
            spanTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 2, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 7, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 12, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTime.setSpan(new TypefaceSpan("monospace"), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTime.setSpan(new TypefaceSpan("monospace"), 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTime.setSpan(new TypefaceSpan("monospace"), 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if(remainingMillis > HOUR_MILLIS){
            // The hour format uses the same offsets, e.g. "剩 10 时 30 分", with hours at 2–4 and
            // minutes at 7–9.
            String time = "剩 " + countdownTime.getHours() + " 时 "+ countdownTime.getMinutes() + " 分";
            spanTime = new SpannableString(time);
            spanTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 2, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 7, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTime.setSpan(new TypefaceSpan("monospace"), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTime.setSpan(new TypefaceSpan("monospace"), 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // At or below one hour only minutes are shown, e.g. "剩 45 分", with the digits at 2–4.
            String time = "剩 " + countdownTime.getMinutes() + " 分";
            spanTime = new SpannableString(time);
            spanTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 2, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTime.setSpan(new TypefaceSpan("monospace"), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The view is made visible on every tick, so it can start hidden and appear with the first
        // update.
        textView.setVisibility(View.VISIBLE);
        textView.setText(spanTime);
    }
}
