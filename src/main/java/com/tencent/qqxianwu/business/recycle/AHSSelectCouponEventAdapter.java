/*
 * Feeds a selection list whose rows are either discount coupons or events, mixed in one list of
 * plain Objects and told apart by type in getView. getView renders each row, records the positions
 * whose status is unavailable, and marks the selected position with an orange border. selectItem
 * toggles the selection, refuses recorded positions, and redraws the list. The caller reads the
 * choice back through getSelectedPosition, where -1 means nothing is selected. Each row's help
 * view opens the model's help URL in a web view screen through one of two static listeners.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.component.webview.DisplayUrlWebViewActivity;
import com.tencent.qqxianwu.function.manager.data.discount.CouponStatusEnum;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.discount.EventModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

public class AHSSelectCouponEventAdapter extends BaseAdapter {

    /**
     * Package-visible so the help listeners can report stats and start activities with it.
     */
    Context context;
    private ArrayList<Object> items;
    /**
     * Position of the chosen row, or -1 for none; it is not checked against the item count.
     */
    private int selectedPosition = -1;

    /**
     * Positions that getView has drawn with an unavailable status. selectItem consults this list,
     * so a row becomes unselectable only once it has been rendered.
     */
    private ArrayList<Integer> unavailableIndexes;
    private int minHeight;

    public AHSSelectCouponEventAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
        // Height of a collapsed event content area, converted from 10 dp to pixels for this
        // context's density.
        minHeight = DisplayUtil.dpToPx(context, 10);

        unavailableIndexes = new ArrayList<>();
    }

    public void selectItem(int position) {

        if (unavailableIndexes.contains(position)) {//当前Item不可选择
            return;
        }

        // Selecting the current row again deselects it, so selectItem(2) twice leaves -1. A
        // different position replaces the old one, so at most one row is selected.
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for every position; getView reads items directly instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AHSSelectCouponEventAdapter$ViewHolder holder;
        // Rows are inflated once and then reused. The holder travels with the view as its tag, so
        // a recycled view skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_ahs_coupon_event, null);
            holder = new AHSSelectCouponEventAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AHSSelectCouponEventAdapter$ViewHolder) convertView.getTag();
        }
        Object data = items.get(position);
        //需要重置一些状态
        holder.helpTextView.setTextColor(context.getResources().getColor(R.color.pay_result_text_color));
        holder.helpTextView.setVisibility(View.VISIBLE);
        holder.discountTypeTextView.setPadding(0, 0, 0, 0);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.validityTextView.setVisibility(View.VISIBLE);

        holder.statusLineView.setVisibility(View.VISIBLE);
        holder.statusLineView.setBackgroundResource(R.color.pay_result_text_color);
        holder.discountValueTextView.setTextColor(context.getResources().getColor(R.color.price_trend_circle));

        holder.contentLayout.setVisibility(View.VISIBLE);
        // Undoes a collapseContent from an earlier event row by restoring a wrap-content height.
        expandContent(holder.contentLayout);


        if (data != null) {
            //解析类型
            if (data instanceof DiscountCouponModel) {
                DiscountCouponModel model = (DiscountCouponModel) data;

                // A coupon with an empty cid is drawn as a label-only row: padded type text, with
                // the content, help, validity and status line hidden.
                if (TextUtils.isEmpty(model.getCid())) {

                    holder.discountTypeTextView.setText("不使用优惠");
                    holder.discountTypeTextView.setPadding(0, DisplayUtil.dpToPx(context, 6), 0, DisplayUtil.dpToPx(context, 18));

                    holder.contentLayout.setVisibility(View.GONE);
                    holder.helpTextView.setVisibility(View.GONE);
                    holder.validityTextView.setVisibility(View.INVISIBLE);
                    holder.statusLineView.setVisibility(View.INVISIBLE);
                } else {
                    //Status init

                    if (model.getStatus().intValue() == CouponStatusEnum.UNAVAILABLE.getStatus()) {//不可用的优惠券
                        // getStatus is unboxed with intValue, so a coupon with a non-empty cid
                        // must have a non-null status. An unavailable coupon is greyed and its
                        // position recorded once.
                        holder.statusLineView.setBackgroundResource(R.color.text_small_color);
                        holder.discountValueTextView.setTextColor(context.getResources().getColor(R.color.text_small_color));
                        holder.helpTextView.setTextColor(context.getResources().getColor(R.color.text_small_color));
                        holder.discountCouponLayout.setBackgroundColor(context.getResources().getColor(R.color.background_white));
                        if(!unavailableIndexes.contains(position)){
                            unavailableIndexes.add(position);
                        }
                    }

                    SpannableString value = new SpannableString("￥" + model.getFigure());
                    // Halves the size of just the first character, the currency sign, and leaves
                    // the figure at full size.
                    value.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
                    holder.discountValueTextView.setText(value);

                    holder.validityTextView.setText("有效期至 " + TimeUtils.formatDate(model.getExpire_at()));
                    holder.discountAdditionalDescTextView.setText(model.getDesc());
                    holder.discountTypeTextView.setText(model.getTitle());

                    holder.helpTextView.setOnClickListener(new CouponHelpClickListener(this, model));
                    holder.helpTextView.setText("查看说明");
                }
            } else if (data instanceof EventModel) {

                EventModel model = (EventModel) data;

                if (model != null) {

                    // Unlike a coupon, an unavailable event keeps the highlight colour on its
                    // value text; only the line, help text and background are greyed.
                    if(model.getStatus() == CouponStatusEnum.UNAVAILABLE.getStatus()){
                        holder.statusLineView.setBackgroundResource(R.color.text_small_color);
                        holder.helpTextView.setTextColor(context.getResources().getColor(R.color.text_small_color));
                        holder.discountCouponLayout.setBackgroundColor(context.getResources().getColor(R.color.background_white));
                        if(!unavailableIndexes.contains(position)){
                            unavailableIndexes.add(position);
                        }
                    }

                    // Events carry no amount, so the value is a fixed zero drawn the same way as a
                    // coupon figure.
                    SpannableString value = new SpannableString("￥0");
                    value.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
                    holder.discountValueTextView.setText(value);

                    // An expiry of 0 leaves the event without validity text.
                    if (model.getExpire_at() == 0) {
                        holder.validityTextView.setText("");
                    } else {
                        holder.validityTextView.setText("有效期至 " + TimeUtils.formatDate(model.getExpire_at()));
                    }
                    holder.discountAdditionalDescTextView.setText(model.getDesc());
                    holder.discountTypeTextView.setText(model.getSub_title());

                    holder.helpTextView.setOnClickListener(new EventHelpClickListener(this, model));

                    // The content area stays in the layout but is invisible and shrunk to
                    // minHeight; the reset at the top of getView expands it again when the view is
                    // reused.
                    holder.contentLayout.setVisibility(View.INVISIBLE);
                    collapseContent(holder.contentLayout);
                    holder.helpTextView.setText("查看说明");
                }
            }
        }

        // Applied last, so the selection state overrides any background set by the type branches,
        // and unselected rows always end on a white background.
        if (selectedPosition == position) {
            holder.discountCouponLayout.setBackgroundResource(R.drawable.shape_orange_border_white_solid);
        } else {
            holder.discountCouponLayout.setBackgroundColor(context.getResources().getColor(R.color.background_white));
        }
        return convertView;
    }

    /**
     * Both helpers cast the content area's layout params, so its parent must be a RelativeLayout.
     */
    private void collapseContent(RelativeLayout contentLayout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = minHeight;
        contentLayout.setLayoutParams(params);
    }


    private void expandContent(RelativeLayout contentLayout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(params);
    }

    /**
     * Each listener keeps the model of the row it was attached to, and getView replaces it when a
     * row is reused. A click reports a stats event and opens the model's help URL.
     */
    static class CouponHelpClickListener implements View.OnClickListener {
        final AHSSelectCouponEventAdapter adapter;
        final DiscountCouponModel model;

        CouponHelpClickListener(AHSSelectCouponEventAdapter adapter, DiscountCouponModel discountCouponModel) {
            this.adapter = adapter;
            this.model = discountCouponModel;
        }

        @Override
        public void onClick(View v) {
            StatsHelper.reportEvent(this.adapter.context, "P-010-021");
            Intent intent = new Intent(this.adapter.context, DisplayUrlWebViewActivity.class);
            intent.putExtra("url", this.model.getHelp());
            this.adapter.context.startActivity(intent);
        }
    }

    /**
     * Same behaviour as CouponHelpClickListener, for event rows.
     */
    static class EventHelpClickListener implements View.OnClickListener {
        final AHSSelectCouponEventAdapter adapter;
        final EventModel model;

        EventHelpClickListener(AHSSelectCouponEventAdapter adapter, EventModel eventModel) {
            this.adapter = adapter;
            this.model = eventModel;
        }

        @Override
        public void onClick(View v) {
            StatsHelper.reportEvent(this.adapter.context, "P-010-021");
            Intent intent = new Intent(this.adapter.context, DisplayUrlWebViewActivity.class);
            intent.putExtra("url", this.model.getHelp());
            this.adapter.context.startActivity(intent);
        }
    }
}
