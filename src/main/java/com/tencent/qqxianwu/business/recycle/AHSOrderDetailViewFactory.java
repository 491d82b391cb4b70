/*
 * Builds the order detail screen for one recycle trade as a single vertical LinearLayout.
 * createView appends three sections in a fixed order: a timeline, the goods card, then the order
 * number card. The constructor inflates the container and keeps the context and trade item, and
 * createView fills that same container and returns it, so calling it again appends a second set of
 * sections. The pick-up type on the trade's pick-up address chooses between the delivery and the
 * other variants in both the timeline and the order card. The goods card is filled through a
 * ButterKnife ViewHolder and folds its tag list when the tags exceed a default height.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.BracketUtils;
import com.tencent.qqxianwu.common.widget.FlowLayout;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.AHSOrderStatus;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTradeItem;

public class AHSOrderDetailViewFactory {
	Context context;
	private LinearLayout containerLayout;
	private RecycleTradeItem tradeItem;

	public AHSOrderDetailViewFactory(Context context, RecycleTradeItem tradeItem) {
		this.context = context;
		this.tradeItem = tradeItem;
		// The container is inflated with a null parent, so it carries no layout params until
		// whoever receives it from createView attaches it.
		this.containerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xb_linearlayout, null);
	}

	/**
	 * The order of these three calls fixes the top-to-bottom order of the sections on screen.
	 */
	public View createView() {
		addTradeTypeView();
		addGoodsSection();
		addOrderNumberSection();
		return containerLayout;
	}

	private void addTradeTypeView() {
		View tradeTypeView = null;
		// Only the delivery type goes to MailInTimelineBuilder; every other type uses
		// DoorPickupTimelineBuilder.
		if (tradeItem.getPickUpAddress().getType() == PickUpTypeEnum.AHSPickUpTypeDelivery.getPickUpType()) {
			tradeTypeView = new MailInTimelineBuilder(context, tradeItem).buildTimelineView();
		} else {
			tradeTypeView = new DoorPickupTimelineBuilder(context, tradeItem).buildTimelineView();
		}
		// A builder may return null, and the timeline section is then skipped without leaving a
		// gap.
		if (tradeTypeView != null) {
			containerLayout.addView(tradeTypeView);
		}
	}

	private void addGoodsSection() {
		View goodsDetailView = LayoutInflater.from(context).inflate(R.layout.section_order_recycle_info, null);
		final ViewHolder holder = new ViewHolder(goodsDetailView);
		holder.goodsTitleTextView.setText(tradeItem.getGoods().getName());
		// Any status other than ORDER_SUCCESS labels the figure as an estimate and, below, shows
		// the inquiry price; ORDER_SUCCESS shows the paid amount instead.
		if (tradeItem.getStatus() != AHSOrderStatus.ORDER_SUCCESS.getStatus()) {
			holder.goodsPriceTextView.setText("回收估价");
		} else {
			holder.goodsPriceTextView.setText("成交价");
		}
		holder.goodsPriceTextView.setTextColor(context.getResources().getColor(R.color.text_small_color));
		holder.goodsPriceTextView.setTextSize(12);
		holder.goodsPriceTextView.setTypeface(null, Typeface.NORMAL);
		// A missing coupon counts as 0 so the sums below need no null check. Example: a coupon
		// figure of 20 on an inquiry price of 300 gives a shown sum of 320, with the coupon folded
		// into the price.
		int couponFigure = tradeItem.getCoupon() != null? tradeItem.getCoupon().getFigure() : 0;
		if (tradeItem.getStatus() != AHSOrderStatus.ORDER_SUCCESS.getStatus()) {
			holder.postageTextView.setText("￥" + String.valueOf(couponFigure + tradeItem.getInquiryPrice()));
		} else {
			// getPayment() must be non-null once the status is ORDER_SUCCESS.
			holder.postageTextView.setText("￥" + String.valueOf(couponFigure + tradeItem.getPayment().getPayAmount()));
		}
		holder.postageTextView.setTextColor(context.getResources().getColor(R.color.price_trend_circle));
		holder.postageTextView.setTextSize(14);
		holder.postageTextView.setTypeface(null, Typeface.BOLD);
		// The discount note appears only for a non-null coupon with a non-zero figure; INVISIBLE
		// rather than GONE keeps its space in the card.
		if (tradeItem.getCoupon() != null) {
			if (tradeItem.getCoupon().getFigure() != 0) {
				holder.discountTextView.setText("(含￥" + tradeItem.getCoupon().getFigure() + " " + context.getResources().getString(R.string.coupon_type) + ")");
			} else {
				holder.discountTextView.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.discountTextView.setVisibility(View.INVISIBLE);
		}
		// A null or empty image URL skips loading and leaves the image view as the layout sets it.
		if (!TextUtils.isEmpty(tradeItem.getGoods().getImage())) {
			Picasso.with(context).load(tradeItem.getGoods().getImage()).into(holder.goodsImageView);
		}

		// With no tags the divider and tag area are removed and the bottom padding is zero;
		// otherwise the card keeps half of margin_both as bottom padding.
		if (tradeItem.getGoods().getTags().size() == 0) {
			holder.line.setVisibility(View.GONE);
			holder.flowLayout.setVisibility(View.GONE);
			holder.containerLayout.setPadding(0, 0, 0 ,0);
		} else {
			int horizontalMargin = (int) context.getResources().getDimension(R.dimen.margin_both);
			holder.line.setVisibility(View.VISIBLE);
			holder.flowLayout.setVisibility(View.VISIBLE);
			holder.containerLayout.setPadding(0, 0, 0 ,horizontalMargin / 2);
		}

		// Each tag has its bracketed content stripped by BracketUtils and becomes a centred label
		// with margin_both side padding and half of that as its margin on every side.
		for (int i = 0; i < tradeItem.getGoods().getTags().size(); i++) {
			TextView tagTextView = new TextView(context);
			tagTextView.setText(BracketUtils.stripBracketContent(tradeItem.getGoods().getTags().get(i)));
			tagTextView.setBackgroundResource(R.drawable.inquiry_tag_round_corner);
			tagTextView.setTextSize(10);
			tagTextView.setTextColor(context.getResources().getColor(R.color.pay_result_text_color));
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.params_display_tag_height));
			int textPadding = (int) context.getResources().getDimension(R.dimen.margin_both);
			tagTextView.setPadding(textPadding, 0, textPadding, 0);
			tagTextView.setGravity(Gravity.CENTER);
			params.setMargins(textPadding / 2, textPadding / 2, textPadding / 2, textPadding / 2);
			holder.flowLayout.addView(tagTextView, params);
		}
		// Declared final so the click listener below can capture it.
		final int horizontalMargin = (int) context.getResources().getDimension(R.dimen.margin_both);
		// 标签高度超过默认高度时先折叠显示，否则隐藏展开按钮
		holder.flowLayout.measure(0, 0);
		if (holder.flowLayout.getMeasuredHeight() <= context.getResources().getDimension(R.dimen.tags_layout_default_height)) {
			holder.hideAndShowCheckBox.setVisibility(View.GONE);
		} else {
			// The folded state clamps the tag area to margin_height, kept below the divider with
			// the same top margin the click handler uses.
			RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.margin_height));
			newParams.addRule(RelativeLayout.BELOW, R.id.line);
			newParams.setMargins(0, horizontalMargin / 2, 0, 0);
			holder.flowLayout.setLayoutParams(newParams);
		}

		// Each click builds fresh params because setLayoutParams replaces the old ones, so the
		// BELOW rule and top margin must be repeated; checked expands the tags to WRAP_CONTENT,
		// unchecked restores margin_height.
		holder.hideAndShowCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.hideAndShowCheckBox.isChecked()){
					RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.WRAP_CONTENT);
					newParams.addRule(RelativeLayout.BELOW, R.id.line);
					newParams.setMargins(0, horizontalMargin / 2, 0, 0);
					holder.flowLayout.setLayoutParams(newParams);
				} else {
					RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.margin_height));
					newParams.addRule(RelativeLayout.BELOW, R.id.line);
					newParams.setMargins(0, horizontalMargin / 2, 0, 0);
					holder.flowLayout.setLayoutParams(newParams);
				}
			}
		});

		holder.contactTextView.setText("联系客服");
		// The cast requires the factory's context to be an Activity; any other Context throws
		// ClassCastException here.
		holder.contactTextView.setOnClickListener(new CallDialogListener((Activity) context));
		containerLayout.addView(goodsDetailView);
	}

	private void addOrderNumberSection() {
		View orderSectionview = null;
		// This uses the same delivery test as the timeline. In the other branch, the visit type
		// shows the address, and any remaining type shows the metro line name followed directly by
		// the station name, with no separator.
		if (tradeItem.getPickUpAddress().getType() == PickUpTypeEnum.AHSPickUpTypeDelivery.getPickUpType()) {
			orderSectionview = LayoutInflater.from(context).inflate(R.layout.section_recycle_order_via_post, null);
			TextView orderNumberValueTextView = (TextView) orderSectionview.findViewById(R.id.order_number_value_textView);
			TextView timeValueTextView = (TextView) orderSectionview.findViewById(R.id.timeValueTextView);
			orderNumberValueTextView.setText(tradeItem.getTradeNo());
			timeValueTextView.setText(tradeItem.getCreateDt());
		} else {
			orderSectionview = LayoutInflater.from(context).inflate(R.layout.section_recycle_order_via_offline, null);
			TextView orderNumberValueTextView = (TextView) orderSectionview.findViewById(R.id.order_number_value_textView);
			TextView addressValueTextView = (TextView) orderSectionview.findViewById(R.id.addressValueTextView);
			TextView tradeTimeValueTextView = (TextView) orderSectionview.findViewById(R.id.tradeTimeValueTextView);
			TextView timeValueTextView = (TextView) orderSectionview.findViewById(R.id.timeValueTextView);
			orderNumberValueTextView.setText(tradeItem.getTradeNo());
			if (tradeItem.getPickUpAddress().getType() == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) {
				addressValueTextView.setText(tradeItem.getPickUpAddress().getAddress());
			} else {
				addressValueTextView.setText(tradeItem.getPickUpAddress().getMetroLineName() + tradeItem.getPickUpAddress().getMetroSiteName());
			}
			// Only the text before the first space is shown; a value with no space is shown
			// whole. A null date leaves the field as laid out.
			String whole = tradeItem.getPickUpAddress().getPickUpDate();
			if (whole != null) {
				int spaceIndex = whole.indexOf(" ");
				String time = spaceIndex >= 0 ? whole.substring(0, spaceIndex) : whole;
				tradeTimeValueTextView.setText(time);
			}
			timeValueTextView.setText(tradeItem.getCreateDt());
		}
		// Inside the vertical LinearLayout these params put margin_both of space between the order
		// card and the goods card above it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, (int) context.getResources().getDimension(R.dimen.margin_both), 0, 0);
		orderSectionview.setLayoutParams(params);
		containerLayout.addView(orderSectionview);
	}

	/**
	 * The constructor binds against the inflated goods section, so every id below must exist in
	 * section_order_recycle_info or the bind step throws.
	 */
	static class ViewHolder {

		@Bind(R.id.goods_imageView)
		RoundedImageView goodsImageView;
		@Bind(R.id.goods_title_textView)
		TextView goodsTitleTextView;
		@Bind(R.id.goods_price_textView)
		TextView goodsPriceTextView;
		@Bind(R.id.postageTextView)
		TextView postageTextView;
		@Bind(R.id.contact_textView)
		TextView contactTextView;
		@Bind(R.id.flowLayout)
		FlowLayout flowLayout;
		@Bind(R.id.hideAndShowCheckBox)
		CheckBox hideAndShowCheckBox;
		@Bind(R.id.discountTextView)
		TextView discountTextView;
		@Bind(R.id.line)
		View line;
		@Bind(R.id.containerLayout)
		RelativeLayout containerLayout;

		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
