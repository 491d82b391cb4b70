/*
 * Shows the confirmation screen for a recycle order placed with an offline pick-up, filled
 * entirely from the launching intent's extras. onCreate inflates the layout, binds the view
 * fields, and sets up the toolbar and click handlers. bindOrderData then reads the order, pick-up
 * type, coupon, event and subway extras and writes the price, discount line, address and date into
 * the views. The parsed order is kept in a field so that onClick can later open its detail screen.
 * The left toolbar view leaves for the recycle tab, and the continue view simply closes the
 * screen.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class AHSOrderSuccessViaOfflineActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;

    @Bind(R.id.priceTextView)
    TextView priceTextView;
    @Bind(R.id.order_type_value_TextView)
    TextView orderTypeValueTextView;
    @Bind(R.id.buyTimeValueTextView)
    TextView buyTimeValueTextView;
    @Bind(R.id.orderDetailTextView)
    TextView orderDetailTextView;
    @Bind(R.id.recycle_type_key_TextView)
    TextView recycleTypeKeyTextView;
    @Bind(R.id.continueTextView)
    TextView continueTextView;
    @Bind(R.id.toolbar_right_textView)
    TextView toolbarRightTextView;
    @Bind(R.id.discountValueTextView)
    TextView discountValueTextView;
    @Bind(R.id.couponValueTextView)
    TextView couponValueTextView;


    /**
     * Set once by bindOrderData from the "order" extra and read by onClick to find the source
     * order number, so it may be null.
     */
    private RecycleTrade order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_offline_order);
        // Must follow setContentView, because binding looks the annotated ids up in the inflated
        // layout; initToolbar and bindClickListeners below dereference those fields.
        ButterKnife.bind(this);
        initToolbar();
        bindClickListeners();

        bindOrderData();
        StatsHelper.reportEvent(getApplicationContext(), "P-008-9001");
    }

    private void bindOrderData() {
        // This is null when the intent has no "order" extra. The price, discount, address and date
        // views then stay as laid out, and the order-detail click does nothing.
        order = getIntent().getParcelableExtra("order");
        // A missing "type" extra counts as the visit pick-up type. Both known types set the same
        // key label; any other value leaves the label from the layout and, further down, leaves
        // the address view untouched.
        int type = getIntent().getIntExtra("type", PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType());
        if (type == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) {
            recycleTypeKeyTextView.setText("交易地址");
        } else if (type == PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) {
            recycleTypeKeyTextView.setText("交易地址");
        }
        if (order != null) {

            // With a coupon whose cid is non-empty, the coupon line names its figure and the price
            // is built from the coupon figure plus the order's sum price. A null coupon or an
            // empty cid shows the sum price alone and leaves the coupon line as laid out.
            DiscountCouponModel couponModel = (DiscountCouponModel) getIntent().getParcelableExtra("coupon");
            if (couponModel != null) {
                if (!TextUtils.isEmpty(couponModel.getCid())) {
                    couponValueTextView.setText("(含￥" + couponModel.getFigure() + " " + getResources().getString(R.string.coupon_type) + ")");
                    priceTextView.setText("￥" + String.valueOf(couponModel.getFigure() + order.getSumPrice()));
                } else {
                    priceTextView.setText("￥" + String.valueOf(order.getSumPrice()));
                }
            } else {
                priceTextView.setText("￥" + String.valueOf(order.getSumPrice()));
            }


            // The discount line is filled only for an event with a non-empty title; otherwise
            // collapseDiscountView shrinks it instead of hiding it.
            EventModel eventModel = (EventModel) getIntent().getParcelableExtra("event");
            if (eventModel == null) {
                collapseDiscountView();
            } else if (TextUtils.isEmpty(eventModel.getTitle())) {
                collapseDiscountView();
            } else {
                String value = "完成回收返 " + eventModel.getSub_title();
                SpannableString spannableString = new SpannableString(value);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.price_trend_circle));
                // Index 6 is the length of the fixed prefix (five characters plus the space), so
                // only the event's sub-title is coloured. For a 3-character sub-title the value is
                // 9 long and the span covers indexes 6 to 9.
                spannableString.setSpan(foregroundColorSpan, 6, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                discountValueTextView.setText(spannableString);
            }
            if (type == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) {
                // Reads only the first trade item, so the order must carry at least one item with
                // a pick-up address or this throws. For subway pick-ups the location comes from
                // the separate "subway" extra instead.
                orderTypeValueTextView.setText(order.getTradeItems().get(0).getPickUpAddress().getAddress());
            } else if (type == PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) {
                orderTypeValueTextView.setText(getIntent().getStringExtra("subway"));
            }

            // The date is read from the first item whatever the type. For a value "A B" the view
            // shows "A", a value without a space is shown whole, and a null date leaves the view
            // as laid out.
            String pickUpTime = order.getTradeItems().get(0).getPickUpAddress().getPickUpDate();
            if (pickUpTime != null) {
                // keep only the part before the first space
                int spaceIndex = pickUpTime.indexOf(" ");
                buyTimeValueTextView.setText(spaceIndex >= 0 ? pickUpTime.substring(0, spaceIndex) : pickUpTime);
            }
        }
    }

    private void initToolbar() {
        toolbarTitleTextView.setText("成功提交订单");
        toolbarLeftTextView.setText("首页");
        toolbarRightTextView.setVisibility(View.INVISIBLE);
    }

    private void bindClickListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        orderDetailTextView.setOnClickListener(this);
        continueTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_textView:
                // The home action calls sendWebviewDisappear, routes to the recycle tab deep link,
                // then finishes so back does not return to this screen.
                new OrderBroadcastSender(this).sendWebviewDisappear();
                new DeepLinkRouter(this).route("xb://tab/recycle");
                finish();
                break;
            case R.id.orderDetailTextView:
                // Covers an intent that carried no order; the stats event is reported only when a
                // detail screen is actually opened.
                if (order == null) {
                    break;
                }
                StatsHelper.reportEvent(getApplicationContext(), "P-008-9002");
                Intent intent = new Intent(this, AHSOrderDetailActivity.class);
                // The detail screen is keyed by the first trade item's source order number from
                // its cooperation info, passed as the "oid" extra.
                String orderId = order.getTradeItems().get(0).getCooperationInfo().getSourceOrderNo();
                intent.putExtra("oid", orderId);
                this.startActivity(intent);
                break;
            case R.id.continueTextView:
                finish();
                break;
        }
    }

    /**
     * Sets the height to 1 pixel rather than changing visibility, so the view keeps its place in
     * the layout. The cast requires the view's parent to be a RelativeLayout.
     */
    private void collapseDiscountView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) discountValueTextView.getLayoutParams();
        params.height = 1;
        discountValueTextView.setLayoutParams(params);
    }

}
