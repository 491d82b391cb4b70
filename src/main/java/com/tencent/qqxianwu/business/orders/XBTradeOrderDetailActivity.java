/*
 * Shows one trade order's details and the action buttons that fit the current user's role and the
 * order's status. onCreate reads the order id from the intent and starts a fetch.
 * getOrderStatusSucceed stores the result in orderDetail and compares the order's buyer id with
 * the cached login user to pick the buyer or seller branch. It then rebuilds the bottom button bar
 * and the detail sections, and starts a countdown for the awaiting-payment or goods-sent statuses.
 * Button listeners report back through the callback interfaces this activity implements, and
 * onSuccess or the retry view fetch again, so the page is rebuilt from fresh data. Most button
 * builders read orderDetail, so they must run only after a successful fetch has set it.
 */
package com.tencent.qqxianwu.business.orders;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.a.a.a;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.clicks.BuyerInfo;
import com.tencent.qqxianwu.business.orders.clicks.CloseDealListener;
import com.tencent.qqxianwu.business.orders.clicks.CloseOrderClickListener;
import com.tencent.qqxianwu.business.orders.clicks.ConfirmReceiptListener;
import com.tencent.qqxianwu.business.orders.clicks.DispatchChoiceMenu;
import com.tencent.qqxianwu.business.orders.clicks.EditPriceClickListener;
import com.tencent.qqxianwu.business.orders.clicks.FeedbackClickListener;
import com.tencent.qqxianwu.business.orders.clicks.PaymentTipListener;
import com.tencent.qqxianwu.business.orders.clicks.ProcessRefundListener;
import com.tencent.qqxianwu.business.orders.clicks.ReceivedJudgeListener;
import com.tencent.qqxianwu.business.orders.clicks.RefundClickListener;
import com.tencent.qqxianwu.business.orders.clicks.RemindReceiveListener;
import com.tencent.qqxianwu.business.orders.clicks.RemindSendListener;
import com.tencent.qqxianwu.business.orders.firstpay.FirstPayTips;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.business.orders.section.AutoReceiveCountdownTimer;
import com.tencent.qqxianwu.business.orders.section.OrderDetailSectionsView;
import com.tencent.qqxianwu.business.orders.section.PayCountDownTimer;
import com.tencent.qqxianwu.business.profile.judge.ReceivedJudgeActivity;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.im.utils.PushUtil;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.DealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.FinishDealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.status.OrderStatusFetcher;
import com.tencent.qqxianwu.function.manager.tradeorders.status.OrderStatusListener;
import com.tencent.qqxianwu.function.net.NetworkUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class XBTradeOrderDetailActivity extends BaseActivity implements View.OnClickListener,RefreshCallback,
        OrderStatusListener, DealCallback, FinishDealCallback {
    /**
     * Order id from the "oid" extra. It is passed to every fetch and to the listeners and pay info
     * built here.
     */
    String orderId;

    /**
     * Detail from the last successful fetch. It is null until the first one and replaced on each
     * later success. Several button builders dereference it directly, so they may only run after
     * it is set.
     */
    TradeOrderDetailDataModel orderDetail;

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;

    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;

    @Bind(R.id.choice_linearLayout)
    LinearLayout choiceLinearLayout;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.tipsTextView)
    TextView tipsTextView;

    @Bind(R.id.bottom_shadow)
    View bottomShadow;

    @Bind(R.id.countDownTextView)
    TextView countDownText;

    @Bind(R.id.countDownLayout)
    RelativeLayout countDownLayout;

    /**
     * Buttons found in the freshly inflated single- or double-choice layout. They are reassigned
     * every time the bar is rebuilt, so they always point at the current bar's views.
     */
    private TextView singleChoiceTextView;
    private TextView leftChoiceTextView;
    private TextView rightChoiceTextView;
    /**
     * The stub is inflated only on the first failed fetch while offline; netExceptionView keeps
     * the inflated page for later failures.
     */
    private ViewStub netExceptionStub;
    private View netExceptionView;
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy through the local
     * broadcast manager.
     */
    private OrderDetailHideReceiver refreshReceiver;
    private OrderDetailShowReceiver failedReceiver;

    //Used to count down in the time section before pay finished.
    private PayCountDownTimer detailCountDownTimer;
    //Used to count down in other time sections.
    private AutoReceiveCountdownTimer sectionCountDownTimer;
    // Whether to show the pay failed dialog, taken from the "alert" extra.
    boolean payAlert = false;
    /**
     * Created only on the buyer path and only while payAlert is true. It is dismissed in
     * hidePayAlert and refresh.
     */
    private ConfirmDialog payFailedDialog;

    // Posts the delayed refresh after the order is closed.
    private a handler;
    //加载订单详情
    final void loadOrderDetail(){
        // Each call makes a new fetcher, and the result comes back to this activity through
        // getOrderStatusSucceed or getOrderStatusFailed.
        OrderStatusFetcher fetcher = new OrderStatusFetcher();
        fetcher.fetchOrderStatus(orderId, this);
    }

    /**
     * Listens for the refresh-data action on the local broadcast manager. onDestroy unregisters it
     * from the same manager.
     */
    private void registerRefreshReceiver(){
        refreshReceiver = new OrderDetailHideReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.xianbei.refresh.data");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Same setup as the refresh receiver, but for the order-failed action.
     */
    private void registerFailedReceiver(){
        failedReceiver = new OrderDetailShowReceiver(this);
        IntentFilter failedFilter = new IntentFilter();
        failedFilter.addAction("com.tencent.xianbei.order.failed");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(failedReceiver, failedFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealed_orders_info);
        // The stub is looked up before binding; it is inflated only if a fetch fails while the
        // device is offline.
        netExceptionStub = (ViewStub)findViewById(R.id.netExceptionStub);
        // Binding has to happen before initToolbar and before any fetch result is handled, since
        // both use the bound views.
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        orderId = intent.getStringExtra("oid");
        payAlert = intent.getBooleanExtra("alert", false);
        // Used only by refresh, to post the delayed refresh broadcast.
        handler = new a();
        // Starts the first fetch; everything the page shows is built from the result delivered to
        // the status callbacks.
        loadOrderDetail();
        initToolbar();
        registerRefreshReceiver();
        registerFailedReceiver();
    }

    /**
     * Show pay failed dialog if the "alert" extra was set or a failed payment was broadcast.
     */
    final void showPayFailedDialog(){
        // Builds the dialog only when payAlert is true. getOrderStatusSucceed calls this on every
        // successful buyer fetch, so each such fetch with payAlert set creates a new dialog
        // object.
        if(payAlert) {
            payFailedDialog = new ConfirmDialog(this);
            payFailedDialog.setMessage("支付失败，请重试");
            payFailedDialog.setPositiveButton("重新支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry button reuses payOrder, which reads orderDetail; by then a
                    // successful fetch has set it.
                    payOrder();
                }
            });
            payFailedDialog.setNegativeButton("取消", null);
        }
    }

    final void showPayAlert() {
        // Delegates to showPayFailedDialog, which still requires payAlert to be true.
        showPayFailedDialog();
    }

    /**
     * Called on every refresh broadcast: the pay-failed dialog goes away and the order is loaded
     * again.
     */
    final void hidePayAlert() {
        // The dialog exists only if a buyer fetch ran with payAlert set, hence the null check.
        if(payFailedDialog != null){
            payFailedDialog.dismiss();
        }
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers and stops any running countdown, so nothing keeps updating
        // this activity's views after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(failedReceiver);
        cancelCountDowns();
    }

    private void cancelCountDowns() {
        // Either timer is still null if no countdown of its kind was ever started.
        if(detailCountDownTimer != null) detailCountDownTimer.cancel();
        if(sectionCountDownTimer != null) sectionCountDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just when the activity is created.
        PushUtil.clearNotificationState(this);
    }

    private void initToolbar() {
        toolbarTitleTextView.setText(getString(R.string.order_detail));
        // Clicks on the left toolbar text go to onClick, which finishes the activity.
        toolbarLeftTextView.setOnClickListener(this);
    }

    /**
     * Replaces whatever bar is showing with the two-button layout and reassigns both button
     * fields. Enabling both undoes refresh having disabled the previous buttons.
     */
    private void showDoubleChoiceEntrance() {
        bottomShadow.setVisibility(View.VISIBLE);
        choiceLinearLayout.removeAllViews();
        choiceLinearLayout.setVisibility(View.VISIBLE);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.section_double_choice_entrance, choiceLinearLayout);
        leftChoiceTextView = (TextView) choiceLinearLayout.findViewById(R.id.left_choice_textView);
        rightChoiceTextView = (TextView) choiceLinearLayout.findViewById(R.id.right_choice_textView);
        leftChoiceTextView.setEnabled(true);
        rightChoiceTextView.setEnabled(true);
    }

    /**
     * Same as the double-choice version, but for a single button, which is stored in
     * singleChoiceTextView.
     */
    private void showSingleChoiceEntrance() {
        bottomShadow.setVisibility(View.VISIBLE);
        choiceLinearLayout.removeAllViews();
        choiceLinearLayout.setVisibility(View.VISIBLE);
        LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.section_single_choice_entrance, choiceLinearLayout);
        singleChoiceTextView = (TextView) choiceLinearLayout.findViewById(R.id.single_choice_textView);
        singleChoiceTextView.setEnabled(true);
    }

    private void showSingleChoiceReviewWallet(boolean refunded) {
        showSingleChoiceEntrance();
        singleChoiceTextView.setText(getString(R.string.both_review_wallet));
        // refunded is handed to PaymentTipListener unchanged; callers decide it from role and
        // status.
        singleChoiceTextView.setOnClickListener(new PaymentTipListener(this, refunded));
    }

    /**
     * Show both "review wallet" and "review refund record" buttons.
     * @param refunded - Is order refunded or not.
     */
    private void showBothChoiceButtons(boolean refunded) {
        showDoubleChoiceEntrance();
        leftChoiceTextView.setText(getString(R.string.both_review_wallet));
        rightChoiceTextView.setText(getString(R.string.review_refund_record));

        leftChoiceTextView.setOnClickListener(new PaymentTipListener(this, refunded));
        // Opens refund processing with the order's refund id and the buyer's address, name and
        // phone. The only callers reach this when getRefund_id is non-empty.
        rightChoiceTextView.setOnClickListener(new ProcessRefundListener(
                this, orderId, orderDetail.getRefund_id(), refunded, new BuyerInfo(
                orderDetail.getBuyer_addr(), orderDetail.getBuyer_name(), orderDetail.getBuyer_phone())
                ));
    }

    private void clearChoiceButtons(){
        // Only empties the bar. getOrderStatusSucceed has already hidden it and the shadow, and
        // nothing here shows them again.
        choiceLinearLayout.removeAllViews();
    }

    private void showProcessRefundButton() {
        showSingleChoiceEntrance();
        singleChoiceTextView.setText(getString(R.string.both_process_refund));

        // Used for refund arbitration under both roles; the flag is always true here.
        singleChoiceTextView.setOnClickListener(new ProcessRefundListener(
                this, orderId, orderDetail.getRefund_id(), true, new BuyerInfo(
                orderDetail.getBuyer_addr(), orderDetail.getBuyer_name(), orderDetail.getBuyer_phone())));
    }

    private void showReceiveGoodsButtons() {
        showDoubleChoiceEntrance();
        // property for multiple lines of text in one textView
        String text = "确认收货\n(收到宝贝后再确认收货哟)";
        // Spans start at index 4, right after the four-character label. So the newline and the
        // bracketed hint are restyled: at 0.75 of 14sp they render at 10.5sp in the hint color,
        // while the label keeps 14sp.
        SpannableString spannableString = new SpannableString(text);
        // smaller text after the fourth character
        spannableString.setSpan(new RelativeSizeSpan((float) 0.75), 4, spannableString.length(), 0);
        // change color of text after the fourth character
        spannableString.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.receive_tips)),
                4, spannableString.length(), 0);
        // These style calls only affect this inflated button. Each rebuild of the bar inflates new
        // views, so other statuses never inherit them.
        leftChoiceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftChoiceTextView.setTypeface(Typeface.DEFAULT);
        leftChoiceTextView.setLineSpacing(5, 1);
        leftChoiceTextView.setIncludeFontPadding(false);
        leftChoiceTextView.setText(spannableString);

        rightChoiceTextView.setText(getString(R.string.b_refund_req));
        // Falls back to an empty seller when no detail has been loaded. The activity itself is
        // handed to the confirm-receipt listener to receive its results.
        String seller = orderDetail != null ? orderDetail.getSeller() : "";
        leftChoiceTextView.setOnClickListener(new ConfirmReceiptListener(
                this, orderId, seller, this, this));

        // Passes the order's status, price and postage from the last fetch.
        rightChoiceTextView.setOnClickListener(new RefundClickListener(
                this, orderId, orderDetail.getSeller(), orderDetail.getStatus(), orderDetail.getPrice(),
                orderDetail.getPostage()));
    }

    /**
     * Buyer view after completion: the left button opens feedback for the order and the right one
     * opens the wallet.
     */
    private void showEvaluatedButtons(boolean refunded) {
        showDoubleChoiceEntrance();
        leftChoiceTextView.setText(getString(R.string.b_evaluated_immediately));
        rightChoiceTextView.setText(getString(R.string.both_review_wallet));

        // Copies only oid, seller, title and image into a list model. These are the same four
        // fields onSuccess(String) builds for FeedbackActivity.
        TradeOrderListDataModel dataModel = new TradeOrderListDataModel();
        dataModel.setOid(orderDetail.getOid());
        dataModel.setSeller(orderDetail.getSeller());
        dataModel.setTitle(orderDetail.getTitle());
        dataModel.setImage(orderDetail.getImage());

        leftChoiceTextView.setOnClickListener(new FeedbackClickListener(this, dataModel));
        rightChoiceTextView.setOnClickListener(new PaymentTipListener(this, refunded));
    }


    private void showEvaluationButtons() {
        showDoubleChoiceEntrance();
        leftChoiceTextView.setText(getString(R.string.both_review_evaluation));
        rightChoiceTextView.setText(getString(R.string.both_review_wallet));
        leftChoiceTextView.setOnClickListener(new ReceivedJudgeListener(this, orderId));
        // The buyer's wallet button gets true here whatever the order's refund state.
        rightChoiceTextView.setOnClickListener(new PaymentTipListener(this, true));
    }

    private void showSellerRefundButton() {
        showSingleChoiceEntrance();
        singleChoiceTextView.setText(getString(R.string.both_process_refund));

        // Buyer fallback for every status updateBuyerButtons does not match. It builds the same
        // button and listener as showProcessRefundButton, with true.
        singleChoiceTextView.setOnClickListener(new ProcessRefundListener(
                this, orderId, orderDetail.getRefund_id(), true, new BuyerInfo(
                orderDetail.getBuyer_addr(), orderDetail.getBuyer_name(), orderDetail.getBuyer_phone())));
    }

    final void payOrder(){
        // If first-pay tips are shown, payment stops here; nothing is reported or started.
        boolean shouldReturn = FirstPayTips.showFirstPayTips(XBTradeOrderDetailActivity.this);
        if (shouldReturn) {
            return;
        }

        // The analytics event is reported before any pay info is filled.
        StatsHelper.reportEvent(getApplicationContext(), "P-011-003");

        // Fills the shared pay info singleton before payment starts, overwriting the previous
        // order's values. The alert flag is reset to false, and the image, title, price, postage
        // and seller are taken from orderDetail.
        PayInfoManager manager = PayInfoManager.getInstance();
        manager.getInfo().setOrderId(orderId);
        manager.getInfo().setAlert(false);
        manager.getInfo().setPicUrl(orderDetail.getImage());
        manager.getInfo().setTitle(orderDetail.getTitle());
        manager.getInfo().setPrice(orderDetail.getPrice());
        manager.getInfo().setPostage(orderDetail.getPostage());
        manager.getInfo().setSeller(orderDetail.getSeller());
        WxPayHelper wxPayHelper = new WxPayHelper(getApplicationContext());
        // Payment is started with only the order id; the other details travel through the pay info
        // set above.
        wxPayHelper.startPay(orderId);
    }

    /**
     * 待支付状态左按钮触发支付动作，右按钮关闭订单
     */
    private void showPayButtons() {
        showDoubleChoiceEntrance();
        leftChoiceTextView.setText(getString(R.string.b_pay_immediately));// 立即支付
        leftChoiceTextView.setTextColor(getResources().getColor(R.color.white));// 白色立即支付
        leftChoiceTextView.setBackgroundResource(R.drawable.selector_orange_button); // 加背景
        rightChoiceTextView.setText(getString(R.string.both_close_deal));

        // The listener calls payOrder when clicked, so it uses orderDetail as it is at that
        // moment.
        leftChoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOrder();
            }
        });

        // Empty seller if no detail has been loaded yet.
        String seller = orderDetail != null ? orderDetail.getSeller() : "";
        // The close-deal listener gets this activity as its third argument.
        rightChoiceTextView.setOnClickListener(new CloseDealListener(orderId, seller, this));
    }

    /**
     * Remind sending if seller has not send the goods yet.
     * Refund request, if needed.
     */
    private void showRemindDispatchButtons() {
        // Without a loaded detail nothing is built, and the bar stays hidden as
        // getOrderStatusSucceed left it.
        if(orderDetail != null) {
            showDoubleChoiceEntrance();
            leftChoiceTextView.setText(getString(R.string.b_remind_dispatch));
            rightChoiceTextView.setText(getString(R.string.b_refund_req));

            String seller = orderDetail.getSeller();
            // The remind listener gets the seller id so the reminder is tied to this order's
            // seller.
            leftChoiceTextView.setOnClickListener(new RemindSendListener(this, orderId, seller));
            rightChoiceTextView.setOnClickListener(new RefundClickListener(this, orderId,
                    orderDetail.getSeller(), orderDetail.getStatus(), orderDetail.getPrice(),
                    orderDetail.getPostage()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left text is registered with this listener; every other id is
        // ignored.
        switch (v.getId()) {
        case R.id.toolbar_left_textView:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Show net-exception-retry page.
     */
    @Override
    public void getOrderStatusFailed() {
        // The retry page appears only when the device is offline. A failure while connected leaves
        // the screen as it was.
        if(!NetworkUtils.isNetworkConnected()){
            if(netExceptionView == null){
                // A ViewStub can be inflated only once, so the result is kept and reused on later
                // failures.
                netExceptionView = netExceptionStub.inflate();
            }
            if(netExceptionView != null) {
                netExceptionView.setVisibility(View.VISIBLE);
                // Tapping anywhere on the retry page fetches again, and a successful result hides
                // the page.
                netExceptionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadOrderDetail();
                    }
                });
            }
        }
    }

    private boolean isActionableStatus(int status) {
        // True for the five main flow statuses. Any other status, such as closed, frozen,
        // estimated-forbidden or a refund state, shows the server's tips text instead.
        return status == OrderStatusEnum.PAY_NOT_FINISH.getStatus()
                || status == OrderStatusEnum.PAY_FINISHED.getStatus()
                || status == OrderStatusEnum.GOODS_HAS_SENT.getStatus()
                || status == OrderStatusEnum.FINISHED.getStatus()
                || status == OrderStatusEnum.ESTIMATED.getStatus();
    }
    /**
     * 根据获取到的订单详情获取该订单状态以及角色，然后做响应处理。
     */
    @Override
    public void getOrderStatusSucceed(TradeOrderDetailDataModel detail) {

        // Hides an earlier retry page even when the new detail is null.
        if(netExceptionView != null) netExceptionView.setVisibility(View.INVISIBLE);
        // A null detail leaves the current sections, buttons and stored orderDetail as they were.
        if (detail != null) {
            // This variable is used in other methods so do update to make further logics clear.
            orderDetail = detail;
            // The shadow and the bar are hidden here and shown again only by whichever entrance
            // method the status picks. The clear branches for closed-before-paid and frozen keep
            // both hidden.
            bottomShadow.setVisibility(View.INVISIBLE);
            // Display tips for user if order is not in one of the main statuses.
            if (isActionableStatus(detail.getStatus())) {
                tipsTextView.setVisibility(View.GONE);
            } else {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText(detail.getTips());
            }

            choiceLinearLayout.setVisibility(View.INVISIBLE);
            // Resets the countdown layout to zero margins. The countdown starters switch it to the
            // negative bottom margin only when a timer actually runs.
            updateCountDownLayoutParams();
            OrderDetailSectionsView v = new OrderDetailSectionsView(this, detail, this);
            // The role comes from the cached login user. If none is cached, no buttons or sections
            // are rebuilt: the bar stays hidden and the old scroll content remains.
            LoginUserInfo loginUserInfo = (LoginUserInfo) CacheManager.getInstance(this).get("kUserInfo");
            View layout = null;

            if (loginUserInfo != null) {
                String xid = loginUserInfo.getXid();
                // The user counts as buyer only when the order's buyer id equals their id; any
                // other user gets the seller branch.
                if (detail.getBuyer().equals(xid)) {
                    // 买家身份
                    updateBuyerButtons(detail.getStatus());
                    layout = v.createView(true);
                    // Runs after the buttons are built, so a retry from the dialog finds
                    // orderDetail already set.
                    showPayFailedDialog();
                } else {
                    // 卖家身份
                    updateSellerButtons(detail.getStatus());
                    layout = v.createView(false);
                }
            }

            if (layout != null) {
                // A ScrollView takes a single direct child, so the old sections are removed before
                // the new view is added.
                scrollView.removeAllViews();
                scrollView.addView(layout);
            }

            // Unread messages are loaded for the seller and order on every successful fetch,
            // whichever role is viewing.
            UnreadDotManager.getInstance().loadUnreadMessages(detail.getSeller(), orderId);
        }
    }

    private void updateCountDownLayoutParams(){
        // Zero margins, placed directly above the choice bar.
        RelativeLayout.LayoutParams countDownLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        countDownLayoutParams.setMargins(0, 0, 0, 0);
        // Place above the choice layout.
        countDownLayoutParams.addRule(RelativeLayout.ABOVE, choiceLinearLayout.getId());
        countDownLayout.setLayoutParams(countDownLayoutParams);
    }

    private RelativeLayout.LayoutParams createCountDownLayoutParams(){
        RelativeLayout.LayoutParams countDownLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Same placement as updateCountDownLayoutParams, but with the negative_margin dimension as
        // the bottom margin. Under the ABOVE rule, this moves the countdown layout down toward the
        // choice bar by that amount.
        countDownLayoutParams.setMargins(0, 0, 0, (int)getResources().
                getDimension(R.dimen.negative_margin));
        countDownLayoutParams.addRule(RelativeLayout.ABOVE, choiceLinearLayout.getId());
        return countDownLayoutParams;
    }
    /**
     * Start count down when pay not finished.
     */
    private void startDetailCountDown(){
        // A countdown of zero after the int cast means there is no timer: the text stays hidden
        // and the layout keeps its zero-margin params.
        if((int)(orderDetail.getCount_down_time()) == 0){
            countDownText.setVisibility(View.GONE);
        } else {
            // Any previous pay timer is cancelled first, so two timers never write to the same
            // text view.
            if(detailCountDownTimer != null){
                detailCountDownTimer.cancel();
            }
            // Seconds are converted to milliseconds with one-second ticks; for example, 120
            // becomes a 120000 ms timer that ticks 120 times.
            detailCountDownTimer = new PayCountDownTimer((long)(orderDetail.getCount_down_time()) * 1000, 1000,
                    countDownText, this);
            detailCountDownTimer.setListener(this);
            detailCountDownTimer.start();
            countDownText.setVisibility(View.VISIBLE);
            countDownLayout.setLayoutParams(createCountDownLayoutParams());
        }
    }

    /**
     * Start count down in other section rather than the pay not finished section.
     */
    private void startSectionCountDown(){
        // Same flow as startDetailCountDown, but with the auto-receive timer, whose constructor
        // takes the view before the duration.
        if((int)(orderDetail.getCount_down_time()) == 0){
            countDownText.setVisibility(View.GONE);
        } else {
            if(sectionCountDownTimer != null){
                sectionCountDownTimer.cancel();
            }
            sectionCountDownTimer = new AutoReceiveCountdownTimer(this, countDownText,
                    (long) (orderDetail.getCount_down_time()) * 1000, 1000);
            sectionCountDownTimer.setListener(this);
            sectionCountDownTimer.start();
            countDownText.setVisibility(View.VISIBLE);
            countDownLayout.setLayoutParams(createCountDownLayoutParams());
        }
    }
    /**
     * 买家状态切换按钮显示
     */
    private void updateBuyerButtons(int status) {
        // Every status change first hides the countdown and stops both timers. Only the
        // pay-pending and goods-sent branches start one again.
        if(countDownText != null) countDownText.setVisibility(View.GONE);
        cancelCountDowns();

        if (status == OrderStatusEnum.PAY_NOT_FINISH.getStatus()) {
            //待支付
            showPayButtons();
            startDetailCountDown();
        } else if (status == OrderStatusEnum.PAY_FINISHED.getStatus()) {
            //待发货按钮
            showRemindDispatchButtons();
        } else if (status == OrderStatusEnum.GOODS_HAS_SENT.getStatus()) {
            // 待收货 买家有确认收货按钮
            showReceiveGoodsButtons();
            startSectionCountDown();
        } else if (status == OrderStatusEnum.FINISHED.getStatus()) {
            // 买家显示待评价
            showEvaluatedButtons(true);
        } else if (status == OrderStatusEnum.ESTIMATED_FORBIDDEN.getStatus()) {
            // 买家显示查看钱包
            showSingleChoiceReviewWallet(true);
            }else if (status == OrderStatusEnum.ESTIMATED.getStatus()) {
            // 已经评价 买家看到查看评价
            showEvaluationButtons();
        } else if (status == OrderStatusEnum.CLOSED_AFTER_PAID.getStatus()) {
            // closed after paid: wallet, plus the refund record if there is a refund
            if(TextUtils.isEmpty(orderDetail.getRefund_id())) {
                // With no refund id, only the wallet button is shown; otherwise the refund record
                // button is added.
                showSingleChoiceReviewWallet(true);
            } else {
                showBothChoiceButtons(true);
            }
        } else if (status == OrderStatusEnum.CLOSED_BEFORE_PAID.getStatus()) {
            //clear choice entrances
            clearChoiceButtons();
        } else if(status == OrderStatusEnum.FROZEN.getStatus()) {
            //clear choice entrances
            clearChoiceButtons();
        } else if (status == OrderStatusEnum.REFUND_ARBITRATION.getStatus()
                || status == OrderStatusEnum.REFUND_GOODS_ARBITRATION.getStatus()) {
            // 调解中
           showProcessRefundButton();
        }else {
           // Fallback for any status not listed above.
           showSellerRefundButton();
        }
    }

    /**
     * 根据该订单的状态显示对应的卖家按钮
     *
     */
    private void updateSellerButtons(int status) {

        // Same reset as on the buyer side, so a timer from the previous status never keeps
        // running.
        if(countDownText != null) countDownText.setVisibility(View.GONE);
        cancelCountDowns();

        if (status == OrderStatusEnum.PAY_NOT_FINISH.getStatus()) {
            // 用户未支付
            // 修改价格相关按钮
            showEditPriceButtons();
            startDetailCountDown();
        } else if (status == OrderStatusEnum.PAY_FINISHED.getStatus()) {
            //待发货
            showDispatchButtons();
        } else if (status == OrderStatusEnum.GOODS_HAS_SENT.getStatus()) {
            //待收货 提醒收货
            showRemindReceiveButton();
            startSectionCountDown();
        } else if (status == OrderStatusEnum.FINISHED.getStatus()
                || status == OrderStatusEnum.ESTIMATED_FORBIDDEN.getStatus()) {
            //已完成 显示查看钱包相关
            showSellerReviewWalletButtons();
        } else if (status == OrderStatusEnum.ESTIMATED.getStatus()) {
            //已经评价 显示查看评价相关
            showSellerEvaluationButtons();
        } else if (status == OrderStatusEnum.CLOSED_AFTER_PAID.getStatus()) {
            // 支付后关闭：查看钱包，有退款时另显示退款记录
            if(TextUtils.isEmpty(orderDetail.getRefund_id())) {
                // false here, where the buyer side passes true for the same status.
                showSingleChoiceReviewWallet(false);
            } else {
                showBothChoiceButtons(false);
            }
        } else if (status == OrderStatusEnum.CLOSED_BEFORE_PAID.getStatus()) {
            // 线上未支付
            // clear choice entrances
            clearChoiceButtons();
        } else if(status == OrderStatusEnum.FROZEN.getStatus()) {
            //clear choice entrances
            clearChoiceButtons();
        } else if (status == OrderStatusEnum.REFUND_ARBITRATION.getStatus()
                || status == OrderStatusEnum.REFUND_GOODS_ARBITRATION.getStatus()) {
            // 调解中 处理退款按钮
            showProcessRefundButton();
        }else {
            // Fallback for unlisted statuses. Unlike the arbitration branch, it passes false to
            // the refund listener.
            showSellerProcessRefundButtons();
        }
    }
    /**
     * 提醒收货按钮
     */
    private void showRemindReceiveButton() {
        showSingleChoiceEntrance();
        singleChoiceTextView.setText(getString(R.string.s_remind_receive));

        // Empty buyer if no detail has been loaded.
        String buyer = orderDetail != null ? orderDetail.getBuyer() : "";
        singleChoiceTextView.setOnClickListener(new RemindReceiveListener(this, orderId, buyer));
    }

    private void showDispatchButtons() {
        showDoubleChoiceEntrance();
        leftChoiceTextView.setText(getString(R.string.s_dispatch));
        rightChoiceTextView.setText(getString(R.string.both_close_deal));

        leftChoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu receives orderDetail at click time, so it sees the latest fetched
                // detail rather than the one present when the bar was built.
                new DispatchChoiceMenu(XBTradeOrderDetailActivity.this, orderDetail).show();
            }
        });
        // Empty buyer if no detail has been loaded.
        String buyer = orderDetail != null ? orderDetail.getBuyer() : "";
        rightChoiceTextView.setOnClickListener(
                new CloseOrderClickListener(orderId, buyer, this));
    }

    private void showEditPriceButtons() {
       // Without a loaded detail nothing is built, and the bar stays hidden.
       if(orderDetail != null) {
           showDoubleChoiceEntrance();
           leftChoiceTextView.setText(getString(R.string.edit_price));
           rightChoiceTextView.setText(getString(R.string.both_close_deal));

           // Edit-price and close-order listeners both get this activity as their callback.
           leftChoiceTextView.setOnClickListener(new EditPriceClickListener(
                   orderDetail.getBuyer(), orderId, this));
           String buyer = orderDetail.getBuyer();
           rightChoiceTextView.setOnClickListener(new CloseOrderClickListener(orderId, buyer, this));

       }
    }

    private void showSellerEvaluationButtons() {
        showDoubleChoiceEntrance();
        leftChoiceTextView.setText(getString(R.string.both_review_evaluation));
        rightChoiceTextView.setText(getString(R.string.both_review_wallet));
        leftChoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seller opens the evaluation screen directly with the order id, while the
                // buyer side goes through ReceivedJudgeListener.
                Intent intent = new Intent(XBTradeOrderDetailActivity.this, ReceivedJudgeActivity.class);
                intent.putExtra("oid", orderId);
                startActivity(intent);
            }
        });
        // Passes false, where the buyer's evaluation buttons pass true.
        rightChoiceTextView.setOnClickListener(new PaymentTipListener(this, false));
    }

    private void showSellerReviewWalletButtons() {
        showSingleChoiceEntrance();
        singleChoiceTextView.setText(getString(R.string.both_review_wallet));
        singleChoiceTextView.setOnClickListener(new PaymentTipListener(this, false));
    }

    private void showSellerProcessRefundButtons() {
        showSingleChoiceEntrance();
        singleChoiceTextView.setText(getString(R.string.both_process_refund));

        singleChoiceTextView.setOnClickListener(
                new ProcessRefundListener(this, orderId, orderDetail.getRefund_id(), false, new BuyerInfo(
                        orderDetail.getBuyer_addr(), orderDetail.getBuyer_name(), orderDetail.getBuyer_phone())));
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onRetCode(int retCode) {
        // A steps error shows the status-changed toast and then sends a refresh-data broadcast
        // through OrderBroadcastSender.
        if(retCode == RspRetValueEnum.STEPS_ERROR.getRetValue()){
            ToastUtil.show(getApplicationContext(), getString(R.string.order_status_has_change));
            new OrderBroadcastSender(this).sendRefreshData();
        } else {
            // Every other return code shows the same confirm-receipt failure toast, whichever
            // action reported it.
            ToastUtil.show(this, "确认收货操作失败");
        }

    }

    @Override
    public void onSuccess() {
        // 重新加载订单详情
        OrderStatusFetcher fetcher = new OrderStatusFetcher();
        // Same fetch as loadOrderDetail, so a successful action rebuilds the page from new data.
        fetcher.fetchOrderStatus(orderId, this);
    }

    @Override
    public void onSuccess(String json) {
        // Opens FeedbackActivity with the same four-field model that showEvaluatedButtons builds,
        // under the "data" extra.
        Intent intent = new Intent(XBTradeOrderDetailActivity.this, FeedbackActivity.class);

        TradeOrderListDataModel dataModel = new TradeOrderListDataModel();
        // orderDetail must already be set here, since it is read without a check.
        dataModel.setOid(orderDetail.getOid());
        dataModel.setSeller(orderDetail.getSeller());
        dataModel.setTitle(orderDetail.getTitle());
        dataModel.setImage(orderDetail.getImage());

        intent.putExtra("data", dataModel);
        startActivity(intent);
    }

    @Override
    public void refresh() {
        // Locks the page after the order closes: the pay-failed dialog is dismissed, the countdown
        // is hidden and both double-choice buttons are disabled until the page reloads.
        if(payFailedDialog != null){
            payFailedDialog.dismiss();
        }
        countDownText.setText("订单已关闭");
        countDownText.setVisibility(View.GONE);
        if(leftChoiceTextView != null) leftChoiceTextView.setEnabled(false);
        if(rightChoiceTextView != null) rightChoiceTextView.setEnabled(false);
        // Refresh the order data after 5 seconds.
        handler.a(new Runnable() {
            @Override
            public void run() {
                // The reload goes out as a refresh-data broadcast rather than a direct
                // loadOrderDetail call.
                new OrderBroadcastSender(XBTradeOrderDetailActivity.this).sendRefreshData();
            }
        }, 5000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4353: refund request code
        if(requestCode == 4353) {
            // Only RESULT_OK with a non-null intent is handled; any other result code does
            // nothing.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if(data != null) {
                        // The refund id returned in the "rid" extra opens refund processing with
                        // the flag set to true.
                        String refundId = data.getStringExtra("rid");
                        Intent intent = new Intent(this, ProcessRefundActivity.class);
                        intent.putExtra("oid", orderId);
                        intent.putExtra("flag", true);
                        intent.putExtra("rid", refundId);
                        // Buyer name, phone and address are added only when a detail is loaded;
                        // otherwise the screen starts without them.
                        if (orderDetail != null) {
                            intent.putExtra("name", orderDetail.getBuyer_name());
                            intent.putExtra("phone", orderDetail.getBuyer_phone());
                            intent.putExtra("address", orderDetail.getBuyer_addr());
                        }
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
