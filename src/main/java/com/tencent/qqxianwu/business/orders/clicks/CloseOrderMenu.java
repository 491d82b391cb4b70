/*
 * Shows a popup where a seller or a buyer picks one of five reasons for closing a trade order,
 * then sends the close request and reports the outcome with toasts. Both show methods wire the
 * same structure onto different layouts: five reason rows that act as a single-choice group, a
 * cancel button, and a confirm button that refuses to proceed while no reason has been picked. The
 * two methods store their popup in the same lazily created field, so whichever runs first fixes
 * the layout for the life of the instance. A successful close, or a server code saying the order
 * state has moved on, triggers a refresh broadcast so order screens reload.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.CloseOrderCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderCloser;

public class CloseOrderMenu {

    /**
     * Host activity; used to inflate the layout, anchor the popup to its window, resolve reason
     * strings and show toasts.
     */
    Activity activity;
    /**
     * Passed unchanged, together with extraId, to OrderCloser.closeOrder when the user confirms.
     */
    String orderId;
    String extraId;

    public CloseOrderMenu(String orderId, String extraId, Activity context) {
        this.activity = context;
        this.orderId = orderId;
        this.extraId = extraId;
    }

    /**
     * Null until the first show call; after that both showSellerMenu and showBuyerMenu skip
     * building and only re-show this same popup.
     */
    CommonPopupWindow popup;

    /**
     * Text of the last tapped reason row, null until one is tapped; the confirm handler only tests
     * it for emptiness, and it is not sent with the close request.
     */
    String reason;

    /**
     * Builds the seller variant on the first call only, then shows the popup; on later calls the
     * listeners and check boxes built earlier are reused.
     */
    public void showSellerMenu() {
        if (popup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.actionsheet_close_order_seller, null);
            popup = new CommonPopupWindow(activity);
            popup.setContent(view);
            // The five boxes are captured as finals by every listener below, so each handler can
            // force the whole group into a known state.
            final CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
            final CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.checkBox2);
            final CheckBox checkBox3 = (CheckBox) view.findViewById(R.id.checkBox3);
            final CheckBox checkBox4 = (CheckBox) view.findViewById(R.id.checkBox4);
            final CheckBox checkBox5 = (CheckBox) view.findViewById(R.id.checkBox5);
            // Cancel hides the popup and unchecks every box, so the next show starts with nothing
            // ticked.
            view.findViewById(R.id.cancel_textView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });

            // Confirm with no reason keeps the popup open and shows a prompt toast; otherwise it
            // closes the popup, clears the boxes and fires the close request.
            view.findViewById(R.id.confirm_close_textView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(reason)) {
                        ToastUtil.show(activity, "请选择关闭交易原因");
                    } else {
                        // Dismissing before the request starts means a second confirm tap cannot
                        // send a duplicate close while the first is in flight.
                        popup.dismiss();
                        checkBox1.setChecked(false);
                        checkBox2.setChecked(false);
                        checkBox3.setChecked(false);
                        checkBox4.setChecked(false);
                        checkBox5.setChecked(false);
                        // The callback branches three ways: success refreshes and reports success,
                        // STEPS_ERROR means the order changed server-side so it shows that message
                        // and refreshes, and any other code or a plain failure only shows a
                        // failure toast.
                        new OrderCloser(new CloseOrderCallback() {
                            @Override
                            public void onRetCode(int retCode) {
                                // Only this return code triggers a refresh on error, because the
                                // local order data is stale; other codes leave the displayed order
                                // as it is.
                                if (retCode == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
                                    ToastUtil.show(activity, activity.getString(R.string.order_status_has_change));
                                    new OrderBroadcastSender(activity).sendRefreshData();
                                } else {
                                    ToastUtil.show(activity, "关闭交易失败");
                                }
                            }

                            @Override
                            public void onSuccess(String title, String url) {
                                new OrderBroadcastSender(activity).sendRefreshData();
                                ToastUtil.show(activity, "关闭交易成功");
                            }

                            @Override
                            public void onFailure() {
                                ToastUtil.show(activity, "关闭交易失败");
                            }
                        }).closeOrder(orderId, extraId);
                    }
                }
            });
            // Each reason row stores its own string in reason and checks only its own box, which
            // makes the five boxes behave like radio buttons; for example tapping row 3 leaves
            // only checkBox3 ticked.
            view.findViewById(R.id.reason_layout1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.donnot_want_sell);
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.already_saled_other_person);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout3).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.cannot_contact_buyer);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(true);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout4).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.agree_each_other);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(true);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout5).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.other_reason);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(true);
                }
            });
        }
        // Shown at the top of the activity's decor view with no offset, on both the first call and
        // reuse.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * Same construction as showSellerMenu but with the buyer layout and buyer-side reason strings;
     * the view ids looked up are identical, so both layouts must define them.
     */
    public void showBuyerMenu() {
        if (popup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.actionsheet_close_order_buyer, null);
            popup = new CommonPopupWindow(activity);
            popup.setContent(view);
            final CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
            final CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.checkBox2);
            final CheckBox checkBox3 = (CheckBox) view.findViewById(R.id.checkBox3);
            final CheckBox checkBox4 = (CheckBox) view.findViewById(R.id.checkBox4);
            final CheckBox checkBox5 = (CheckBox) view.findViewById(R.id.checkBox5);
            view.findViewById(R.id.cancel_textView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });

            // Identical gate and close flow to the seller confirm button, including the same
            // callback handling.
            view.findViewById(R.id.confirm_close_textView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(reason)) {
                        ToastUtil.show(activity, "请选择关闭交易原因");
                    } else {
                        popup.dismiss();
                        checkBox1.setChecked(false);
                        checkBox2.setChecked(false);
                        checkBox3.setChecked(false);
                        checkBox4.setChecked(false);
                        checkBox5.setChecked(false);
                        new OrderCloser(new CloseOrderCallback() {
                            @Override
                            public void onRetCode(int retCode) {
                                if (retCode == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
                                    ToastUtil.show(activity, activity.getString(R.string.order_status_has_change));
                                    new OrderBroadcastSender(activity).sendRefreshData();
                                } else {
                                    ToastUtil.show(activity, "关闭交易失败");
                                }
                            }

                            @Override
                            public void onSuccess(String title, String url) {
                                new OrderBroadcastSender(activity).sendRefreshData();
                                ToastUtil.show(activity, "关闭交易成功");
                            }

                            @Override
                            public void onFailure() {
                                ToastUtil.show(activity, "关闭交易失败");
                            }
                        }).closeOrder(orderId, extraId);
                    }
                }
            });

            // Buyer reason rows mirror the seller ones: each writes its string and ticks only its
            // own box.
            view.findViewById(R.id.reason_layout1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.donot_want_buy);
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.wrong_info_rebuy);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout3).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.already_saled);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(true);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout4).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reason = activity.getString(R.string.deal_face_to_face);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(true);
                    checkBox5.setChecked(false);
                }
            });
            view.findViewById(R.id.reason_layout5).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fifth row uses the same string resource as the seller's fifth row.
                    reason = activity.getString(R.string.other_reason);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(true);
                }
            });
        }
        // Reached whether or not the popup was just built; if showSellerMenu ran first on this
        // instance, the seller layout is what appears here.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
