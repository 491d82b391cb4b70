/*
 * Counts down the time left to pay for an order, rewriting a TextView each tick with a message
 * that the unpaid order will close after the remaining time. CountDownTimer drives it: onTick
 * splits the remaining milliseconds through TimeUtils.splitDuration and styles the numbers.
 * onFinish calls the optional RefreshCallback. As with any CountDownTimer, nothing runs until
 * start() is called.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.RefreshCallback;
import com.tencent.qqxianwu.common.util.CountdownTime;
import com.tencent.qqxianwu.common.util.TimeUtils;

public class PayCountDownTimer extends CountDownTimer{
    private Context context;
    private TextView countdownTextView;
    /**
     * Set only from millisInFuture and never updated, so the message form is fixed for the timer's
     * whole life. A timer started at 2 hours keeps the hours form even in its last minute.
     */
    private long remainingMillis;
    private final long minuteMillis = 60000;
    private final long hourMillis = 3600000;
    private RefreshCallback listener;

    public PayCountDownTimer(long millisInFuture, long countDownInterval, TextView tv, Context context) {
        super(millisInFuture, countDownInterval);
        countdownTextView = tv;
        remainingMillis = millisInFuture;
        this.context = context;
    }

    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // Without a listener, the countdown ends with the last text left in place.
        if (listener != null){
            listener.refresh();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountdownTime countdownTime = TimeUtils.splitDuration(millisUntilFinished);

        SpannableString spannableString;

        // Strictly greater: a start of exactly 3,600,000 ms uses the minutes form, and a start of
        // exactly 60,000 ms uses the seconds-only form.
        if(remainingMillis > hourMillis){
            String countdownTimeString = countdownTime.getHours() + " 小时 "
                    + countdownTime.getMinutes() + " 分 "
                    + countdownTime.getSeconds() + " 秒后，订单未支付将关闭";
            spannableString = new SpannableString(countdownTimeString);
            // Offsets assume two-character numbers: in "12 小时 34 分 56 秒…" the hours sit at 0-2,
            // minutes at 6-8 and seconds at 11-13.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 6, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 11, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The monospace spans cover the same ranges as the color spans. The differing flags
            // only matter if the text were edited, and each tick builds a new SpannableString.
            spannableString.setSpan(new TypefaceSpan("monospace"), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if(remainingMillis > minuteMillis){
            String countdownTimeStr = countdownTime.getMinutes() + " 分 "
                    + countdownTime.getSeconds() + " 秒后，订单未支付将关闭";
            spannableString = new SpannableString(countdownTimeStr);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // In "34 分 56 秒…" the minutes sit at 0-2 and the seconds at 5-7.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String countdownTimeStr = countdownTime.getSeconds() + " 秒后，订单未支付将关闭";
            spannableString = new SpannableString(countdownTimeStr);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        countdownTextView.setText(spannableString);
    }
}
