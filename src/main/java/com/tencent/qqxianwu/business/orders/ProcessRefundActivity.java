/*
 * Loads one refund by the intent's id and builds the page from it. Timeline entries become
 * sections in order, proof cells follow, and the button bar is chosen from the refund status and
 * the viewer's role. The fetch result comes through the RefundDataListener callbacks, which move
 * to the UI thread before drawing. Each action reports by toast, and on success it asks
 * OrderBroadcastSender for a data refresh instead of changing the page itself.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.refund.ArbitrationSectionView;
import com.tencent.qqxianwu.business.orders.refund.ProofCellView;
import com.tencent.qqxianwu.business.orders.refund.RefundAcceptView;
import com.tencent.qqxianwu.business.orders.refund.RefundApplyLayoutBuilder;
import com.tencent.qqxianwu.business.orders.refund.RefundApplyView;
import com.tencent.qqxianwu.business.orders.refund.RefundCancelView;
import com.tencent.qqxianwu.business.orders.refund.RefundCountdownManager;
import com.tencent.qqxianwu.business.orders.refund.RefundRefuseLayoutBuilder;
import com.tencent.qqxianwu.business.orders.refund.RefundRefuseView;
import com.tencent.qqxianwu.business.orders.refund.RefuseForSendGoodSectionView;
import com.tencent.qqxianwu.business.orders.refund.RefuseReasonActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.data.refund.ProofData;
import com.tencent.qqxianwu.function.manager.data.refund.RefundDataModel;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.XWTimeLineActionEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.AgreeRefundListener;
import com.tencent.qqxianwu.function.manager.tradeorders.AgreeRefundTypeEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.ArbitrationCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.CancelRefundCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.CancelRefundTypeEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderArbitrationRequester;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundDataListener;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundFetcher;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundOrderManager;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundRequester;

import java.util.ArrayList;

/**
 * 退款详情：按退款时间线显示申请、拒绝、同意、撤销、介入结果和举证，并按退款状态和身份给出操作按钮。
 * "flag" 为 true 时以买家身份查看，否则以卖家身份查看。
 */
public class ProcessRefundActivity extends BaseActivity implements RefundDataListener, View.OnClickListener {

    /**
     * Read by ProcessRefundReceiver, which refetches this refund on every refresh broadcast.
     */
    String rid;
    /**
     * The order id from the "oid" extra; it may be empty until the refund arrives, and showRefund
     * fills it in then.
     */
    private String orderId;
    /**
     * The viewer's role from the "flag" extra, false (seller) by default; it picks the buttons and
     * is passed to the builder for the latest request.
     */
    private boolean isBuyer;
    /**
     * The latest loaded refund; the button handlers read its status, and the buttons are only
     * built after it is set.
     */
    private RefundDataModel refund;

    /**
     * Holds the timeline and proof views; it is emptied on every load, so a refresh replaces the
     * sections instead of adding more.
     */
    private LinearLayout refundContainer;
    private LinearLayout choiceLinearLayout;
    private ProcessRefundReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_refund);
        ((TextView) findViewById(R.id.toolbar_title_textView)).setText("退款详情");
        findViewById(R.id.toolbar_left_textView).setOnClickListener(this);
        refundContainer = (LinearLayout) findViewById(R.id.refund_container);
        choiceLinearLayout = (LinearLayout) findViewById(R.id.choice_linearLayout);

        Intent intent = getIntent();
        rid = intent.getStringExtra("rid");
        orderId = intent.getStringExtra("oid");
        isBuyer = intent.getBooleanExtra("flag", false);

        // Registered here and unregistered in onDestroy, so refresh broadcasts reach only a live
        // page.
        refreshReceiver = new ProcessRefundReceiver(this);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(refreshReceiver, new IntentFilter("com.tencent.xianbei.refresh.data"));

        // The result comes back through onLoaded or onFailed on this activity.
        new RefundFetcher(this).fetchRefund(rid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
        // Also stops the countdown held by the shared RefundCountdownManager instance.
        RefundCountdownManager.getInstance().cancelCountdown();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_left_textView) {
            finish();
        }
    }

    @Override
    public void onLoaded(final RefundDataModel model) {
        // The listener may be called off the main thread, so the views are touched only inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRefund(model);
            }
        });
    }

    @Override
    public void onFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(ProcessRefundActivity.this, "获取退款信息失败");
            }
        });
    }

    /**
     * Rebuilds the whole page on each load; a null model leaves the current screen as it is.
     */
    private void showRefund(RefundDataModel model) {
        if (model == null) {
            return;
        }
        refund = model;
        // Opened from a link or a push only the refund id is known; the order comes with the refund.
        if (TextUtils.isEmpty(orderId)) {
            orderId = model.getOid();
        }
        refundContainer.removeAllViews();
        ArrayList<LogisticsTimeLine> timeline = model.getTimeline();
        if (timeline != null) {
            // Positions of the latest request and the latest refusal of either kind, or -1 when
            // there are none; e.g. actions [apply, refuse, apply] give lastApply 2 and lastRefuse
            // 1.
            int lastApply = lastIndexOf(timeline, XWTimeLineActionEnum.APPLY_REFUND, XWTimeLineActionEnum.APPLY_REFUND_GOODS);
            int lastRefuse = lastIndexOf(timeline, XWTimeLineActionEnum.REFUSE_REFUND, XWTimeLineActionEnum.REFUSE_REFUND_GOODS);
            for (int i = 0; i < timeline.size(); i++) {
                // Sections keep timeline order; actions createSection does not handle give null
                // and are skipped.
                View section = createSection(timeline.get(i), i == lastApply, i == lastRefuse);
                if (section != null) {
                    refundContainer.addView(section);
                }
            }
        }
        // Proof cells come after every timeline section, each marked by whether the buyer sent it.
        if (model.getProof() != null) {
            for (ProofData proof : model.getProof()) {
                View proofView = new ProofCellView(this, proof, proof.isFrom_buyer()).createView();
                if (proofView != null) {
                    refundContainer.addView(proofView);
                }
            }
        }
        updateButtons(model.getStatus());
    }

    /**
     * Scans the whole list and keeps the last index whose raw action code matches either enum
     * value.
     */
    private int lastIndexOf(ArrayList<LogisticsTimeLine> timeline, XWTimeLineActionEnum a, XWTimeLineActionEnum b) {
        int index = -1;
        for (int i = 0; i < timeline.size(); i++) {
            int action = timeline.get(i).getA();
            if (action == a.getActionValue() || action == b.getActionValue()) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Only the latest request and refusal get the builders, which add the waiting part for the
     * current status; earlier rounds show their plain entry.
     */
    private View createSection(LogisticsTimeLine line, boolean latestApply, boolean latestRefuse) {
        int action = line.getA();
        if (action == XWTimeLineActionEnum.APPLY_REFUND.getActionValue()
                || action == XWTimeLineActionEnum.APPLY_REFUND_GOODS.getActionValue()) {
            if (latestApply) {
                return new RefundApplyLayoutBuilder(this, refund, line, isBuyer).createView();
            }
            return new RefundApplyView(this, refund.getApply_info(), refund.getOrder(), line).createView();
        } else if (action == XWTimeLineActionEnum.REFUSE_REFUND.getActionValue()
                || action == XWTimeLineActionEnum.REFUSE_REFUND_GOODS.getActionValue()) {
            if (latestRefuse) {
                return new RefundRefuseLayoutBuilder(this, refund, line).createView();
            }
            return new RefundRefuseView(this, line, refund).createView();
        } else if (action == XWTimeLineActionEnum.ACCEPT_REFUND.getActionValue()
                || action == XWTimeLineActionEnum.ACCEPT_REFUND_GOODS.getActionValue()
                || action == XWTimeLineActionEnum.ACCEPT_REFUND_CLOSE.getActionValue()
                || action == XWTimeLineActionEnum.ACCEPT_REFUND_FINISHED.getActionValue()
                || action == XWTimeLineActionEnum.SYS_ACCEPT_REFUND.getActionValue()
                || action == XWTimeLineActionEnum.SYS_ACCEPT_REFUND_GOODS.getActionValue()) {
            // Every agree outcome, by a person or by the system, shows the same section with the
            // amount refunded to the buyer.
            return new RefundAcceptView(this, line, refund.getMoney_to_buyer()).createView();
        } else if (action == XWTimeLineActionEnum.CANCEL_REFUND.getActionValue()
                || action == XWTimeLineActionEnum.CANCEL_REFUND_GOODS.getActionValue()
                || action == XWTimeLineActionEnum.SYS_CANCEL_REFUND.getActionValue()
                || action == XWTimeLineActionEnum.SYS_CANCEL_REFUND_GOODS.getActionValue()) {
            return new RefundCancelView(this, line).createView();
        } else if (action == XWTimeLineActionEnum.REFUSE_REFUND_FOR_SEND_GOODS.getActionValue()) {
            return new RefuseForSendGoodSectionView(this, line).createView();
        } else if (action == XWTimeLineActionEnum.FINISH_ARBITRATION.getActionValue()) {
            return new ArbitrationSectionView(this, line).createView();
        }
        return null;
    }

    /**
     * Statuses in which the buyer may cancel and the seller may refuse or agree, as updateButtons
     * uses them.
     */
    private boolean isPending(int status) {
        return status == OrderStatusEnum.REFUND_BEFORE_SEND.getStatus()
                || status == OrderStatusEnum.REFUND_AFTER_SEND.getStatus()
                || status == OrderStatusEnum.REFUND_GOODS.getStatus();
    }

    /**
     * Statuses after a refusal, where the buyer may cancel or ask for arbitration.
     */
    private boolean isRefused(int status) {
        return status == OrderStatusEnum.REFUND_REFUSED.getStatus()
                || status == OrderStatusEnum.REFUND_GOODS_REFUSED.getStatus();
    }

    private boolean isArbitration(int status) {
        return status == OrderStatusEnum.REFUND_ARBITRATION.getStatus()
                || status == OrderStatusEnum.REFUND_GOODS_ARBITRATION.getStatus();
    }

    /**
     * Chooses the goods variant of cancel and agree. Only REFUND_GOODS and its refused form count,
     * so e.g. REFUND_AFTER_SEND is sent as the money-only request.
     */
    private boolean isGoodsRefund(int status) {
        return status == OrderStatusEnum.REFUND_GOODS.getStatus()
                || status == OrderStatusEnum.REFUND_GOODS_REFUSED.getStatus();
    }

    /**
     * Branches are tried in order and at most one bar is built. A pending refund gives the buyer
     * cancel, and gives the seller refuse and agree. A refused one gives the buyer cancel and
     * arbitration. Arbitration gives either side proof submission, and any other status, such as a
     * refusal seen by the seller, leaves the bar empty.
     */
    private void updateButtons(int status) {
        choiceLinearLayout.removeAllViews();
        if (isPending(status) && isBuyer) {
            singleChoice("撤销申请").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRefund();
                }
            });
        } else if (isPending(status)) {
            TextView[] choices = doubleChoice("拒绝退款", "同意退款");
            choices[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refusal reason is picked on a separate screen, which gets the order id
                    // and the current status.
                    Intent intent = new Intent(ProcessRefundActivity.this, RefuseReasonActivity.class);
                    intent.putExtra("oid", orderId);
                    intent.putExtra("status", refund.getStatus());
                    startActivity(intent);
                }
            });
            choices[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeRefund();
                }
            });
        } else if (isRefused(status) && isBuyer) {
            TextView[] choices = doubleChoice("撤销申请", "申请平台介入");
            choices[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRefund();
                }
            });
            choices[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyArbitration();
                }
            });
        } else if (isArbitration(status)) {
            singleChoice("提交证据").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProcessRefundActivity.this, SubmitProofActivity.class);
                    intent.putExtra("oid", orderId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Inflates into the bar and looks the text view up inside it, which relies on updateButtons
     * emptying the bar first so only one view has that id.
     */
    private TextView singleChoice(String text) {
        LayoutInflater.from(this).inflate(R.layout.section_single_choice_entrance, choiceLinearLayout);
        TextView single = (TextView) choiceLinearLayout.findViewById(R.id.single_choice_textView);
        single.setText(text);
        return single;
    }

    private TextView[] doubleChoice(String left, String right) {
        LayoutInflater.from(this).inflate(R.layout.section_double_choice_entrance, choiceLinearLayout);
        TextView leftView = (TextView) choiceLinearLayout.findViewById(R.id.left_choice_textView);
        TextView rightView = (TextView) choiceLinearLayout.findViewById(R.id.right_choice_textView);
        leftView.setText(left);
        rightView.setText(right);
        return new TextView[]{leftView, rightView};
    }

    /**
     * STEPS_ERROR means the order has already moved to another status, so the user is told and a
     * refresh is requested to show the new status and buttons; any other code shows the given
     * failure text.
     */
    private void onOperationRetCode(int retCode, String failText) {
        if (retCode == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
            ToastUtil.show(this, getString(R.string.order_status_has_change));
            new OrderBroadcastSender(this).sendRefreshData();
        } else {
            ToastUtil.show(this, failText);
        }
    }

    /**
     * The cancel type follows the current status through isGoodsRefund.
     */
    private void cancelRefund() {
        CancelRefundTypeEnum type = isGoodsRefund(refund.getStatus())
                ? CancelRefundTypeEnum.CANCEL_REFUND_GOODS : CancelRefundTypeEnum.CANCEL_REFUND;
        new RefundRequester().cancelRefund(orderId, new CancelRefundCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(ProcessRefundActivity.this, "撤销申请失败");
            }

            @Override
            public void onSuccess(boolean refundOnly) {
                ToastUtil.show(ProcessRefundActivity.this, "已撤销申请");
                new OrderBroadcastSender(getApplicationContext()).sendRefreshData();
            }

            @Override
            public void onRetCode(int retcode) {
                onOperationRetCode(retcode, "撤销申请失败");
            }
        }, type);
    }

    private void agreeRefund() {
        AgreeRefundTypeEnum type = isGoodsRefund(refund.getStatus())
                ? AgreeRefundTypeEnum.ACCEPT_REFUND_GOODS : AgreeRefundTypeEnum.ACCEPT_REFUND;
        // Agrees to the amount named in the request, or sends 0 when the refund has no request
        // info.
        int money = refund.getApply_info() != null ? refund.getApply_info().getMoney() : 0;
        new RefundOrderManager().agreeRefund(orderId, money, new AgreeRefundListener() {
            @Override
            public void onError(int error) {
                onOperationRetCode(error, "同意退款操作失败");
            }

            @Override
            public void onSuccess() {
                ToastUtil.show(ProcessRefundActivity.this, "已同意退款");
                new OrderBroadcastSender(getApplicationContext()).sendRefreshData();
            }

            @Override
            public void onFailed() {
                ToastUtil.show(ProcessRefundActivity.this, "同意退款操作失败");
            }
        }, type);
    }

    /**
     * Unlike cancel and agree, the arbitration request takes only the order id and no type.
     */
    private void applyArbitration() {
        new OrderArbitrationRequester(new ArbitrationCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(ProcessRefundActivity.this, "申请介入失败");
            }

            @Override
            public void onSuccess() {
                ToastUtil.show(ProcessRefundActivity.this, "已申请平台介入");
                new OrderBroadcastSender(getApplicationContext()).sendRefreshData();
            }

            @Override
            public void onRetCode(int retcode) {
                onOperationRetCode(retcode, "申请介入失败");
            }
        }).applyArbitration(orderId);
    }
}
