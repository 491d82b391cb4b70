/*
 * Runs the cancel-order flow for one order when its view is tapped: it reports a stats event, asks
 * for confirmation, then shows a popup listing cancel reasons fetched through RecycleApi. Picking
 * a reason shows the loading controller and sends cancelOrder with that reason id and the order
 * id. It then dismisses the popup, and the result goes to the StatusCallback given at
 * construction. The popup and its reason list are built on the first confirmed tap and reused on
 * later ones.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.timer.CancelReasonAdapter;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.data.recycle.order.TradeCancelReason;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.StatusCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.TradeCancelReasonCallback;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.ArrayList;

class CancelOrderClickListener implements View.OnClickListener {
    /**
     * Shown just before the cancel request is sent; it may be null, and then no loading indicator
     * appears.
     */
    LoadingDialogController onCancelListener;
    Activity activity;
    String orderId;
    /**
     * Id of the reason most recently picked, sent as the first argument of cancelOrder.
     */
    int selectedReasonId;
    /**
     * Built lazily on the first confirmation and kept, so later confirmations reopen the same
     * popup without fetching the reasons again.
     */
    CommonPopupWindow popup;
    /**
     * Filled by the reason fetch; the item click handler indexes into it by row position, which
     * lines up because the adapter is built from this same list.
     */
    ArrayList<TradeCancelReason> reasons;
    /**
     * Passed straight to cancelOrder as the callback for the cancel result; this class never calls
     * it itself.
     */
    StatusCallback orderManager;

    public CancelOrderClickListener(Activity activity, String orderId,StatusCallback orderManager, LoadingDialogController onCancelListener) {
        this.orderManager = orderManager;
        this.orderId = orderId;
        this.activity = activity;
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onClick(View view) {
        //统计
        StatsHelper.reportEvent(activity.getApplicationContext(), "P-008-10003");
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setPositiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first confirmation builds the popup, so each listener creates one popup
                // and starts one reason fetch.
                if (popup == null) {
                    popup = new CommonPopupWindow(activity);
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setBackgroundColor(activity.getResources().getColor(R.color.background_white));
                    layout.setOrientation(LinearLayout.VERTICAL);
                    int w = DisplayUtil.getDisplayMetrics(activity).widthPixels;
                    // The panel spans the full screen width and half its height, e.g. a 1080x1920
                    // pixel display gives a 1080x960 panel.
                    int h = DisplayUtil.getDisplayMetrics(activity).heightPixels / 2;
                    layout.setLayoutParams(new ViewGroup.LayoutParams(w, h));
                    TextView titleTextView = new TextView(activity);
                    titleTextView.setText("选择取消原因");
                    titleTextView.setTextColor(activity.getResources().getColor(R.color.text_main_color));
                    titleTextView.setBackgroundColor(activity.getResources().getColor(R.color.separate_line_color));
                    titleTextView.setGravity(Gravity.CENTER);
                    titleTextView.setPadding(0, 20, 0, 20);
                    layout.addView(titleTextView);
                    final ListView listView = new ListView(activity);
                    // The adapter is set only inside this callback, so the list has rows to click
                    // only after the reasons have arrived and the reasons field has been filled.
                    new RecycleApi().fetchCancelReasons(new TradeCancelReasonCallback() {
                        @Override
                        public void onReasonsLoaded(ArrayList<TradeCancelReason> reasons) {
                            CancelOrderClickListener.this.reasons = reasons;
                            CancelReasonAdapter adapter = new CancelReasonAdapter(activity, reasons);
                            listView.setAdapter(adapter);
                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Row position i maps to reasons.get(i), e.g. tapping the third row
                            // sends the id of the third fetched reason.
                            selectedReasonId = reasons.get(i).getId();
                            if (onCancelListener != null) {
                                onCancelListener.show();
                            }
                            //调用接口
                            RecycleApi api = new RecycleApi();
                            api.cancelOrder(selectedReasonId, orderId, orderManager);
                            // Dismissed right after the request is sent, without waiting for the
                            // result, which arrives through orderManager.
                            popup.dismiss();
                        }
                    });
                    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                    listView.setDivider(activity.getResources().getDrawable(R.drawable.listview_divider));
                    listView.setDividerHeight(1);
                    listView.setBackgroundColor(activity.getResources().getColor(R.color.background_white));
                    layout.addView(listView);
                    popup.setContentLayout(layout);
                }
                // Shown at the top of the activity's decor view with no offset, both on first
                // build and on every reuse.
                popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            }
        });
        confirmDialog.setNegativeButton("否",null);
        confirmDialog.setNegativeButtonColor(activity.getResources().getColor(R.color.text_main_color));
        confirmDialog.setPositiveButtonColor(activity.getResources().getColor(R.color.pay_result_text_color));
        confirmDialog.showMessage("是否取消订单");
    }
}
