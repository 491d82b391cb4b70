/*
 * Shows the details of one recycling order and, depending on its status, a bottom bar of action
 * buttons such as viewing the quality report, submitting a tracking number or cancelling. The
 * order id arrives in the "oid" intent extra. loadOrderDetail fetches the order through
 * RecycleApi, stores it in tradeItem, then clears and rebuilds the scroll content and the bottom
 * bar; the show and inflate helpers add buttons into bottomLayout. Click handlers read tradeItem
 * when clicked, so they use the most recently loaded order. A successful cancel (onSuccess) or a
 * RESULT_OK from the tracking-number screen triggers a reload and a refresh broadcast through
 * OrderBroadcastSender.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.recycle.report.AHSReportResultActivity;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.AHSOrderStatus;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTradeItem;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleTradeItemCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.StatusCallback;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

/**
 * Passed to CancelOrderClickListener along with the activity; as a StatusCallback, its onSuccess
 * and onFailure close the loading dialog and report the result of a cancel.
 */
public class AHSOrderDetailActivity extends BaseActivity implements View.OnClickListener,StatusCallback {
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_right_textView)
    TextView toolbarRightTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tipsTextView)
    TextView tipsTextView;
    String orderId;//来自上个界面的订单id
    /**
     * Set on every load, even to null, before the data is validated; the report and express click
     * handlers read it at click time.
     */
    RecycleTradeItem tradeItem;//读取的数据

    LoadingDialogController loadingDialog;
    /**
     * Created lazily by the first delivery or cancel entrance and reused on later reloads; orderId
     * is assigned only in onCreate, so the captured id stays correct.
     */
    private CancelOrderClickListener cancelClickListener;//取消订单按钮的点击

    private TextView singleChoiceTextView;//单选按钮
    /**
     * Reassigned on each inflate, so they point at the buttons of the most recent bottom bar.
     */
    TextView leftChoiceTextView;//左边按钮
    TextView rightChoiceTextView;//右边按钮

    /**
     * Shadowed by the parameter of onActivityResult, which is why that method compares against
     * this.requestCode.
     */
    private final int requestCode = 0x1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_order_detail);
        ButterKnife.bind(this);

        // Read before loadOrderDetail, which sends it to the API.
        orderId = getIntent().getStringExtra("oid");
        loadOrderDetail();
        initViews();

        StatsHelper.reportEvent(getApplicationContext(), "P-008-10001");

        // Created last, so onSuccess and onFailure check it for null before dismissing it.
        loadingDialog = new LoadingDialogController(this);
    }
    /**
     * 初始化标题栏
     */
    private void initViews() {
        toolbarTitleTextView.setText("订单详情");
        toolbarLeftTextView.setOnClickListener(this);
        // The right toolbar button has its own listener, so onClick below never sees it; only
        // showDeliveryEntrance makes it visible.
        toolbarRightTextView.setOnClickListener(new CustomerServiceDialogListener(this));
    }
    /**
     * 请求订单的详情数据
     */
    private void loadOrderDetail() {
        RecycleApi api = new RecycleApi();
        api.fetchOrderDetail(orderId, new RecycleTradeItemCallback() {
            @Override
            public void onItemLoaded(final RecycleTradeItem item) {
                // Stored before the null check, so a failed reload also drops the previous order.
                tradeItem = item;
                //刷新界面之前,先清除数据
                scrollView.removeAllViews();
                bottomLayout.removeAllViews();
                // Buttons start hidden and each status branch below shows only what it needs. The
                // helpers inflate into bottomLayout, so without the removeAllViews above a reload
                // would stack a second bar and findViewById would return the old buttons.
                bottomLayout.setVisibility(View.INVISIBLE);
                toolbarRightTextView.setVisibility(View.INVISIBLE);
                // Returns with everything already cleared, leaving no details and no buttons on
                // screen.
                if (item == null || item.getPickUpAddress() == null){
                    //数据错误,不更新界面
                    return;
                }
                // Statuses are compared as ints from AHSOrderStatus. A failed order with a cancel
                // reason id counts as cancelled and gets no button; without one it counts as
                // closed and gets the report button. This is the only branch that shows
                // tipsTextView.
                if (item.getStatus() == AHSOrderStatus.ORDER_FAILED.getStatus()) {
                    //订单关闭 或者 订单取消 显示提示
                    tipsTextView.setVisibility(View.VISIBLE);
                    if (item.getCancelReasonId() != null) {
                        bottomLayout.setVisibility(View.INVISIBLE);
                        tipsTextView.setText("订单已取消");
                    } else {//订单失败
                        //添加查看质检报告按钮
                        showCheckReportEntrance();
                        tipsTextView.setText("订单已关闭");
                    }
                } else if (item.getStatus() == AHSOrderStatus.ORDER_SUCCESS.getStatus()) {//订单完成
                    showCheckReportEntrance();
                } else if (item.getStatus() == AHSOrderStatus.WAIT_RECEIVE.getStatus()) {//待收货,查看快递 取消订单
                    // Inflates the two-button bar without text or listeners, so the lines below
                    // must fill them in.
                    inflateDoubleChoiceEntrance();

                    //对界面进行更新
                    toolbarRightTextView.setVisibility(View.INVISIBLE);
                    leftChoiceTextView.setText("查看快递");
                    rightChoiceTextView.setText("取消订单");

                    //查看快递的点击事件

                    leftChoiceTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent reviewExpressInfoIntent = new Intent(AHSOrderDetailActivity.this, ReviewExpressNoInfoActivity.class);
                            // Company id 1 gets its fixed display name; any other id, including 0,
                            // is shown under the generic label.
                            if (tradeItem.getPickUpAddress().getCustomerExpressCompanyId() == 1){
                                reviewExpressInfoIntent.putExtra("name","顺丰快递");
                            }else{
                                reviewExpressInfoIntent.putExtra("name","其它快递");
                            }
                            reviewExpressInfoIntent.putExtra("number",tradeItem.getPickUpAddress().getCustomerExpressNo());
                            startActivity(reviewExpressInfoIntent);
                        }
                    });

                    //取消订单的点击事件
                    rightChoiceTextView.setOnClickListener(new CancelOrderClickListener(AHSOrderDetailActivity.this, orderId,AHSOrderDetailActivity.this,loadingDialog));
                } else if (item.getStatus() == AHSOrderStatus.WAIT_CHECK.getStatus()) { //待质检
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else if (item.getStatus() == AHSOrderStatus.WAIT_USER_POST.getStatus()) {//待用户寄回,预约快递,提交快递单号
                    showDeliveryEntrance();
                } else if (item.getStatus() == AHSOrderStatus.COMMIT.getStatus()) {//已提交,按取件方式显示按钮
                    // Buttons for a committed order depend on the pick-up type. Delivery gets the
                    // tracking-number and cancel bar. Visit or subway gets a single cancel button.
                    // Any other type leaves the bar hidden and empty.
                    if (item.getPickUpAddress().getType() == PickUpTypeEnum.AHSPickUpTypeDelivery.getPickUpType()) {
                        showDeliveryEntrance();
                    } else if (item.getPickUpAddress().getType() == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType() || item.getPickUpAddress().getType() == PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) {
                        showCancelEntrance();
                    }
                } else if (item.getStatus() == AHSOrderStatus.CHECK_FAILED.getStatus()) {//质检失败
                    showCheckReportEntrance();
                } else if (item.getStatus() == AHSOrderStatus.WAIT_DISPATCH.getStatus() || item.getStatus() == AHSOrderStatus.WAIT_ONDOOR.getStatus()) {//待派单,待上门,取消订单
                    showCancelEntrance();
                } else {//其它状态,隐藏底部按钮
                    bottomLayout.setVisibility(View.INVISIBLE);
                }

                // Reached only for a valid item; the detail view is built fresh on each load
                // because scrollView was emptied above.
                scrollView.addView(new AHSOrderDetailViewFactory(AHSOrderDetailActivity.this, item).createView());
            }

            @Override
            public void onEmpty() {
                // Leaves the current views untouched, so on a reload the previous order's details
                // stay on screen.
                ToastUtil.show(AHSOrderDetailActivity.this,"查看失败");
            }
        });
    }

    /**
     * UI 更新,显示单个选项(查看质检报告)按钮
     */
    final void showCheckReportEntrance() {
        bottomLayout.setVisibility(View.VISIBLE);
        // With bottomLayout as the root, inflate attaches the section and returns bottomLayout
        // itself, so the lookup below searches the whole bar; this relies on the bar having been
        // emptied first.
        View singleChoiceEntrance = LayoutInflater.from(getApplicationContext()).inflate(R.layout.section_single_choice_entrance, bottomLayout);
        singleChoiceTextView = (TextView) singleChoiceEntrance.findViewById(R.id.single_choice_textView);
        singleChoiceTextView.setText("查看质检报告");
        singleChoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reportIntent = new Intent(AHSOrderDetailActivity.this,AHSReportResultActivity.class);
                // Uses the tradeNo of the order loaded most recently, not the one loaded when the
                // button was created.
                reportIntent.putExtra("tradeNo",tradeItem.getTradeNo());
                startActivity(reportIntent);
            }
        });
    }

    /**
     * UI 更新 显示预约快递界面
     */
    final void showDeliveryEntrance() {
        // The only place that shows the right toolbar button; every load hides it again first.
        toolbarRightTextView.setText("预约快递");
        toolbarRightTextView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        View doubleChoiceView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.section_double_choice_entrance, bottomLayout);
        leftChoiceTextView = (TextView) doubleChoiceView.findViewById(R.id.left_choice_textView);
        rightChoiceTextView = (TextView) doubleChoiceView.findViewById(R.id.right_choice_textView);
        leftChoiceTextView.setText("提交快递单号");
        rightChoiceTextView.setText("取消订单");
        leftChoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsHelper.reportEvent(getApplicationContext(), "P-008-10004");

                Intent addExpressNoIntent = new Intent(AHSOrderDetailActivity.this,AddExpressNoActivity.class);
                addExpressNoIntent.putExtra("tradeNo",tradeItem.getTradeNo());
                addExpressNoIntent.putExtra("oid", orderId);
                // The result comes back in onActivityResult; RESULT_OK with this code triggers a
                // reload.
                startActivityForResult(addExpressNoIntent,requestCode);
            }
        });
        // One listener is shared across reloads and with showCancelEntrance; it keeps the orderId
        // and loadingDialog values from when it was first created.
        if(cancelClickListener == null){
            cancelClickListener = new CancelOrderClickListener(this, orderId, this, loadingDialog);
        }
        rightChoiceTextView.setOnClickListener(cancelClickListener);
    }

    /**
     * UI 更新 显示总共两个选项的按钮 (left choice 与 right choice)
     */
    final void inflateDoubleChoiceEntrance() {
        bottomLayout.setVisibility(View.VISIBLE);
        // Same attach-and-return-root behaviour as in showCheckReportEntrance, so the two lookups
        // below find only this section if the bar was emptied beforehand.
        View doubleChoiceView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.section_double_choice_entrance, bottomLayout);
        leftChoiceTextView = (TextView) doubleChoiceView.findViewById(R.id.left_choice_textView);
        rightChoiceTextView = (TextView) doubleChoiceView.findViewById(R.id.right_choice_textView);
    }

    /**
     * UI 更新 显示取消订单
     */
    final void showCancelEntrance() {
        bottomLayout.setVisibility(View.VISIBLE);
        View cancelView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.section_single_choice_entrance, bottomLayout);
        singleChoiceTextView = (TextView) cancelView.findViewById(R.id.single_choice_textView);
        singleChoiceTextView.setText("取消订单");
        // Whichever of this method and showDeliveryEntrance runs first creates the shared
        // listener.
        if (cancelClickListener == null) {
            cancelClickListener = new CancelOrderClickListener(this, orderId, this, loadingDialog);
        }
        singleChoiceTextView.setOnClickListener(cancelClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: other request codes or a cancelled result leave the screen as it
        // is.
        if(requestCode == this.requestCode && resultCode == RESULT_OK){
            loadOrderDetail();
            OrderBroadcastSender orderBroadcastSender = new OrderBroadcastSender(this);
            orderBroadcastSender.sendRefreshData();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the left toolbar button is registered with this listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.toolbar_left_textView:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Broadcasts a refresh and then reloads, so this screen redraws with the order's new,
        // cancelled state.
        OrderBroadcastSender orderBroadcastSender = new OrderBroadcastSender(this);
        orderBroadcastSender.sendRefreshData();
        ToastUtil.show(this,"订单已取消");
        loadOrderDetail();
    }
    @Override
    public void onFailure() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Leaves the current details and buttons unchanged, so the user can try again.
        ToastUtil.show(this,"操作失败，请重试");
    }
}
