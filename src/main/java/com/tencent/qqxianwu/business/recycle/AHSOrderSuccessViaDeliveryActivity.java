/*
 * Shows the confirmation screen after a recycle order is submitted for delivery. onCreate sets the
 * layout, binds views with ButterKnife, sets fixed toolbar texts, wires clicks, then fills price
 * and promotion text from the launching Intent's "order", "coupon" and "event" extras, and reports
 * a stats event. The parsed trade is kept in a field so the order-detail click can read it later.
 * Without the order extra the price stays blank and that click only reports its stats event.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.discount.EventModel;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class AHSOrderSuccessViaDeliveryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_left_textView) TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView) TextView toolbarTitleTextView;
    @Bind(R.id.priceTextView) TextView priceTextView;
    @Bind(R.id.toolbar_right_textView) TextView toolbarRightTextView;
    @Bind(R.id.orderDetailTextView) TextView orderDetailTextView;
    @Bind(R.id.continueTextView) TextView continueTextView;
    @Bind(R.id.discountValueTextView) TextView discountValueTextView;
    @Bind(R.id.couponValueTextView) TextView couponValueTextView;
    @Bind(R.id.line1) View lineView;
    private RecycleTrade trade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_delivery_order);
        // Binding must come before the calls below, which all touch the bound fields.
        ButterKnife.bind(this);
        initToolbarTexts();
        bindClickListeners();
        showOrderInfo();
        StatsHelper.reportEvent(getApplicationContext(), "P-008-9001");
    }

    private void showOrderInfo() {
        trade = getIntent().getParcelableExtra("order");
        if (trade != null) {
            DiscountCouponModel couponModel = getIntent().getParcelableExtra("coupon");
            // A coupon counts only with a non-empty cid; its figure is then added to the shown
            // total, so a sum price of 300 with a 20 coupon shows 320 and the note (含￥20 …).
            if (couponModel != null && !TextUtils.isEmpty(couponModel.getCid())) {
                couponValueTextView.setText("(含￥" + couponModel.getFigure() + " " + getResources().getString(R.string.coupon_type) + ")");
                priceTextView.setText("￥" + String.valueOf(trade.getSumPrice() + couponModel.getFigure()));
            } else {
                priceTextView.setText("￥" + String.valueOf(trade.getSumPrice()));
            }
            EventModel eventModel = getIntent().getParcelableExtra("event");
            // With no event, or an event with an empty title, the promotion row collapses.
            if (eventModel == null) {
                hideDiscountLine();
            } else {
                if (TextUtils.isEmpty(eventModel.getTitle())) {
                    hideDiscountLine();
                } else {
                    String str = "完成回收返 " + eventModel.getSub_title();
                    SpannableString span = new SpannableString(str);
                    // Index 6 is the length of the fixed prefix including its trailing space, so
                    // only the sub-title part is coloured.
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price_trend_circle)), 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountValueTextView.setText(span);
                }
            }
        }
    }

    private void initToolbarTexts() {
        toolbarTitleTextView.setText("成功提交订单");
        toolbarLeftTextView.setText("首页");
        toolbarRightTextView.setText("预约快递");
        // Cleared here so the price stays empty when showOrderInfo finds no order extra.
        priceTextView.setText("");
    }

    private void bindClickListeners() {
        continueTextView.setOnClickListener(this);
        toolbarLeftTextView.setOnClickListener(this);
        // The right toolbar button has its own customer-service listener and never reaches the
        // switch in onClick.
        toolbarRightTextView.setOnClickListener(new CustomerServiceDialogListener(this));
        orderDetailTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderDetailTextView:
                StatsHelper.reportEvent(getApplicationContext(), "P-008-9002");
                // A missing order still reports the click but opens nothing.
                if (trade == null) {
                    break;
                }
                Intent intent = new Intent(this, AHSOrderDetailActivity.class);
                // This needs the trade to hold at least one item with cooperation info; that
                // item's source order number becomes the oid extra for the detail screen.
                intent.putExtra("oid", trade.getTradeItems().get(0).getCooperationInfo().getSourceOrderNo());
                startActivity(intent);
                break;
            case R.id.continueTextView:
                finish();
                break;
            case R.id.toolbar_left_textView:
                // Sends the broadcast, routes to the recycle tab through the deep link router,
                // then closes this screen.
                OrderBroadcastSender broadcastSender = new OrderBroadcastSender(this);
                broadcastSender.sendWebviewDisappear();
                DeepLinkRouter linkRouter = new DeepLinkRouter(this);
                linkRouter.route("xb://tab/recycle");
                finish();
                break;
        }
    }

    private void hideDiscountLine() {
        // The cast requires the discount row's parent to be a RelativeLayout. The row keeps a
        // 1-pixel height instead of being removed, and the divider turns invisible but still keeps
        // its space.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) discountValueTextView.getLayoutParams();
        params.height = 1;
        discountValueTextView.setLayoutParams(params);
        lineView.setVisibility(View.INVISIBLE);
    }
}
