/*
 * Builds each coupon row from a DiscountCouponModel, reusing recycled rows through a holder kept
 * in the view tag. getView fills the amount, expiry, description and title, then styles the status
 * area by coupon status: NORMAL gets the orange "use now" look and a visible help link, while
 * expired, used and any other status get a greyed look. Every status branch sets the same set of
 * properties, so a recycled row never keeps another status's styling. Help taps go to
 * HelpClickListener, which opens the coupon's help URL.
 */
package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.component.webview.DisplayUrlWebViewActivity;
import com.tencent.qqxianwu.function.manager.data.discount.CouponStatusEnum;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

public class DiscountCouponListAdapter extends BaseAdapter {
    Activity activity;
    /**
     * The same list object the activity stores, so positions here match the activity's click
     * handling.
     */
    private ArrayList<DiscountCouponModel> coupons;

    public DiscountCouponListAdapter(Activity activity, ArrayList<DiscountCouponModel> coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return (coupons == null)? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; the activity's click handling reads its own coupons list by position
        // instead of calling this.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountCouponListAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.cell_discount_coupon, null);
            holder = new DiscountCouponListAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiscountCouponListAdapter$ViewHolder) convertView.getTag();
        }

        DiscountCouponModel model = coupons.get(position);
        // A null entry returns the row without rebinding any of its views.
        if (model == null) {
            return convertView;
        }
        // A new listener on every bind captures this row's model, so a recycled row never opens
        // the help page of the coupon it showed before.
        holder.helpTextView.setOnClickListener(new HelpClickListener(this, model));

        SpannableString discountString = new SpannableString("￥" + model.getFigure());
        // Shrinks only the first character to half size, e.g. a figure of 20 shows "￥20" with a
        // small currency sign.
        discountString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);

        holder.discountCouponValueTextView.setText(discountString);
        // An expiry of 0 shows no date; it still has to clear the text a recycled row may carry.
        if (model.getExpire_at() == 0) {
            holder.validityTimeTextView.setText("");
        } else {
            holder.validityTimeTextView.setText("有效期至 " + TimeUtils.formatDate(model.getExpire_at()));
        }
        if (!TextUtils.isEmpty(model.getCode())) {
            // A redemption code goes on its own line after the description.
            holder.couponDescTextView.setText(model.getDesc() + "\n兑换码:" + model.getCode());
        } else {
            holder.couponDescTextView.setText(model.getDesc());
        }
        holder.discountCouponTypeTextView.setText(model.getTitle());
        // Reset to visible on every bind, because the NORMAL branch can hide it and the row may be
        // reused.
        holder.discountCouponStatusTextView.setVisibility(View.VISIBLE);
        if (model.getStatus() == CouponStatusEnum.EXPIRED.getStatus()) {
            holder.discountCouponStatusTextView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
            holder.discountCouponStatusTextView.setText("已过期");
            holder.discountCouponStatusTextView.setCompoundDrawables(null, null, null, null);
            holder.discountCouponStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.statusLineView.setBackgroundResource(R.color.text_small_color);
            holder.helpTextView.setVisibility(View.INVISIBLE);
            holder.discountCouponValueTextView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
        } else if (model.getStatus() == CouponStatusEnum.NORMAL.getStatus()) {
            holder.discountCouponStatusTextView.setTextColor(activity.getResources().getColor(R.color.pay_result_text_color));
            holder.discountCouponStatusTextView.setText("立即使用");
            // The action label is hidden when neither the coupon nor its pop has a link, e.g. an
            // empty link with a null pop.
            if (TextUtils.isEmpty(model.getLink()) && (model.getPop() == null || TextUtils.isEmpty(model.getPop().getLink()))) {
                holder.discountCouponStatusTextView.setVisibility(View.INVISIBLE);
            }
            Drawable drawable = activity.getResources().getDrawable(R.drawable.me_nextorange);
            // Bounds must be set, because setCompoundDrawables draws a drawable at its bounds and
            // an unbounded one does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.discountCouponStatusTextView.setCompoundDrawables(null, null, drawable, null);
            holder.discountCouponStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.statusLineView.setBackgroundResource(R.color.pay_result_text_color);
            holder.helpTextView.setVisibility(View.VISIBLE);
            holder.discountCouponValueTextView.setTextColor(activity.getResources().getColor(R.color.price_trend_circle));
        } else if (model.getStatus() == CouponStatusEnum.USED.getStatus()) {
            holder.discountCouponStatusTextView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
            holder.discountCouponStatusTextView.setText("已使用");
            holder.discountCouponStatusTextView.setCompoundDrawables(null, null, null, null);
            holder.discountCouponStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.statusLineView.setBackgroundResource(R.color.text_small_color);
            holder.helpTextView.setVisibility(View.INVISIBLE);
            holder.discountCouponValueTextView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
        } else {
            // Every status other than expired, normal or used is shown as locked.
            holder.discountCouponStatusTextView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
            holder.discountCouponStatusTextView.setText("已锁定");
            holder.discountCouponStatusTextView.setCompoundDrawables(null, null, null, null);
            holder.discountCouponStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.statusLineView.setBackgroundResource(R.color.text_small_color);
            holder.helpTextView.setVisibility(View.INVISIBLE);
            holder.discountCouponValueTextView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
        }
        return convertView;
    }

    /**
     * Reports a help-tap stat and opens the coupon's help URL in DisplayUrlWebViewActivity, using
     * the adapter's activity as the context.
     */
    static class HelpClickListener implements View.OnClickListener {
        final DiscountCouponListAdapter adapter;
        final DiscountCouponModel model;

        HelpClickListener(DiscountCouponListAdapter adapter, DiscountCouponModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            StatsHelper.reportEvent(this.adapter.activity, "P-010-021");
            Intent intent = new Intent(this.adapter.activity, DisplayUrlWebViewActivity.class);
            intent.putExtra("url", this.model.getHelp());
            this.adapter.activity.startActivity(intent);
        }
    }
}
