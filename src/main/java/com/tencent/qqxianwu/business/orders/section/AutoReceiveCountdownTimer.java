/*
 * Shows an auto-receive countdown in a TextView, driven by Android's CountDownTimer, which calls
 * onTick at each interval and onFinish at the end. Each tick splits the current remaining time and
 * builds text in one of three formats: days/hours/minutes, hours/minutes, or minutes only. The
 * format is picked from the duration the timer started with, not from the time left now. The
 * numbers are colored and set in monospace, and when the countdown ends the optional
 * RefreshCallback is asked to refresh.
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

public class AutoReceiveCountdownTimer extends CountDownTimer {

    /**
     * 倒计时开始时的剩余毫秒数
     */
    private long remainingMillis;

    /**
     * Thresholds for choosing the format tier in onTick.
     */
    private final long minuteMillis = 1 * 60 * 1000;
    private final long hourMillis = 60 * minuteMillis;
    private final long dayMillis = 24 * hourMillis;

    private Context context;
    private TextView textView;
    private RefreshCallback listener;

    /**
     *
     * @param millisInFuture    总计时
     * @param countDownInterval 间隔
     */
    public AutoReceiveCountdownTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.remainingMillis = millisInFuture;
        this.context = context;
        this.textView = textView;
    }

    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }

    /**
     * Fires once the countdown reaches zero; with no listener set, the end of the countdown passes
     * silently.
     */
    @Override public void onFinish() {
        if (listener != null) {
            listener.refresh();
        }
    }

    @Override public void onTick(long millisUntilFinished) {
        // Splits the time left now into days, hours and minutes. The formatting below reads only
        // from this split.
        CountdownTime countDownTimeModel = TimeUtils.splitDuration(millisUntilFinished);

        SpannableString spannableString;
        // Picks the tier from the starting duration. For example, a timer started with 30 hours
        // takes this days branch on every tick, even after less than a day remains.
        if (remainingMillis > dayMillis) {
            String hourTime = countDownTimeModel.getDays() + " 天 " + countDownTimeModel.getHours() + " 时 " + countDownTimeModel.getMinutes() + " 分后将自动收货";
            spannableString = new SpannableString(hourTime);
            // The offsets assume each number takes two characters. For example, in "12 天 05 时 30
            // 分…" the spans cover "12" at 0–2, "05" at 5–7 and "30" at 10–12.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 10, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (remainingMillis > hourMillis) {
            String hourTime = countDownTimeModel.getHours() + " 时 " + countDownTimeModel.getMinutes() + " 分后将自动收货";
            spannableString = new SpannableString(hourTime);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String minuteTime = countDownTimeModel.getMinutes() + " 分后将自动收货";
            spannableString = new SpannableString(minuteTime);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_result_text_color)), 0,
                    2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("monospace"), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the whole text on each tick, so the spans are built fresh every time.
        textView.setText(spannableString);
    }

}
