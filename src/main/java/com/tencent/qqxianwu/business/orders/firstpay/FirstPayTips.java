/*
 * Shows a one-time full-screen tips dialog before the first payment. It tracks this with a boolean
 * under "sp_first_time_pay" in SimpleDataStore, which defaults to true. Once the flag has been
 * read as true it is cleared, so every later call returns false at once and the caller goes on
 * with its normal payment flow.
 */
package com.tencent.qqxianwu.business.orders.firstpay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;

public class FirstPayTips {


    /**
     * 显示第一次支付的提示信息，如果第一次支付就显示,否则直接返回
     * @param activityContext 用于显示对话框的界面
     * @return true表示显示了第一次支付提示
     */
    public static boolean showFirstPayTips(Activity activityContext) {

        SimpleDataStore dataStore = SimpleDataStore.getInstance();
        boolean isFirstPay = (boolean) dataStore.get("sp_first_time_pay", true);

        if (!isFirstPay) {

            return false;

        }

        // The flag is cleared before the dialog is built, so the tips count as seen even if the
        // user closes the dialog without tapping OK.
        dataStore.put("sp_first_time_pay", false);


        final Dialog dialog = new Dialog(activityContext, R.style.custom_dialog);
        dialog.setContentView(R.layout.first_pay_tips_dialog);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        // The match-parent size is applied to the window after show(), on top of the attributes
        // copied from that window.
        dialog.getWindow().setAttributes(params);

        ImageButton closeBtn = (ImageButton) dialog.getWindow().findViewById(R.id.close_ib);
        ViewUtils.setPressAlphaEffect(closeBtn);

        TextView okTextview = (TextView) dialog.getWindow().findViewById(R.id.ok_tv);
        RelativeLayout rootLayout = (RelativeLayout) dialog.getWindow().findViewById(R.id.root_rl);
        RelativeLayout mainLayout = (RelativeLayout) dialog.getWindow().findViewById(R.id.main_rl);

        // The root fills the screen around the card, so a tap outside the card dismisses the
        // dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // An empty listener makes the card consume its own taps, so they do not fall through to
        // the root and dismiss the dialog.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        okTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // True tells the caller that the tips were shown in place of paying, so it must not start
        // the payment on this tap.
        return true;
    }
}
