/*
 * Shows a popup that lets the seller choose how goods for the order in detail are handed over: by
 * mail or face to face. The mail choice passes buyer contact data and order ids to
 * DispatchGoodsActivity and expects the result back in the hosting activity under request code 3.
 * The face-to-face choice configures a confirmation dialog whose continue button sends a dispatch
 * request carrying only the order id. The popup is built once per instance and reused on later
 * show calls.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.DispatchGoodsActivity;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.DealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderDealManager;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class DispatchChoiceMenu {

    CommonPopupWindow popup;

    /**
     * Order detail supplying the buyer data and the order id for both choices.
     */
    TradeOrderDetailDataModel detail;

    Activity activity;

    public DispatchChoiceMenu(Activity activity, TradeOrderDetailDataModel detail) {
        this.activity = activity;
        this.detail = detail;
    }

    /**
     * Listeners are attached before popup is assigned; this works because they read the field only
     * when clicked, after the assignment below.
     */
    public void show() {
        if (popup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_dispatch_goods_choice, null);
            // Mail option: reports a stats event, closes the popup and opens the dispatch screen
            // prefilled with the buyer's name, phone and address plus the order and buyer ids.
            view.findViewById(R.id.mailTrade).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsHelper.reportEvent(activity.getApplicationContext(), "P-011-004");
                    popup.dismiss();
                    Intent intent = new Intent(activity, DispatchGoodsActivity.class);
                    intent.putExtra("name", detail.getBuyer_name());
                    intent.putExtra("phone", detail.getBuyer_phone());
                    intent.putExtra("address", detail.getBuyer_addr());
                    intent.putExtra("oid", detail.getOid());
                    intent.putExtra("buyer", detail.getBuyer());
                    // Request code 3 routes the dispatch result to the host activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 3);
                }
            });
            // Face-to-face option: reports its own stats event and sets up a ConfirmDialog with a
            // cancel button and a continue button.
            view.findViewById(R.id.faceTrade).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsHelper.reportEvent(activity.getApplicationContext(), "P-011-005");
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setTitleText(activity.getString(R.string.pleasant_promote));
                    dialog.setContentText(activity.getString(R.string.pleasant_promote_content));
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("继续", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On continue the order is sent with empty strings for the two
                            // arguments after the order id; success broadcasts a data refresh and
                            // a countdown-finish event.
                            new OrderDealManager(new DealCallback() {
                                @Override
                                public void onSuccess() {
                                    new OrderBroadcastSender(activity).sendRefreshData();
                                    new OrderBroadcastSender(activity).sendCountdownFinish();
                                }

                                // Failure without a return code shows nothing to the user.
                                @Override
                                public void onFailure() {
                                }

                                @Override
                                public void onRetCode(int retCode) {
                                    // STEPS_ERROR means the order's status has already changed, so
                                    // a refresh is broadcast; other codes only show a failure
                                    // toast.
                                    if (retCode == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
                                        ToastUtil.show(activity, activity.getString(R.string.order_status_has_change));
                                        new OrderBroadcastSender(activity).sendRefreshData();
                                    } else {
                                        ToastUtil.show(activity, "发货操作失败");
                                    }
                                }
                            }).sendGoods(detail.getOid(), "", "");
                        }
                    });
                    // The popup is closed as soon as the face-to-face option is tapped.
                    popup.dismiss();
                }
            });
            popup = new CommonPopupWindow(activity);
            popup.setContent(view);
        }
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
