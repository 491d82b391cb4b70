/*
 * Robolectric tests for two flows: a "not installed" toast from the share sheet, and the pay SDK's
 * answer being delivered to WXPayEntryActivity. The share test opens the sheet through show2 and
 * clicks the messenger entry. The pay test uses payAnswer to turn a PayReq into an entry activity
 * that has handled the answer. It flips the alert flag in PayInfoManager's singleton info before
 * each answer, so that flag decides whether the order's detail screen reopens or an order-failure
 * broadcast goes out, and its two halves must stay in this order.
 */
package com.tencent.qqxianwu.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.component.share.SharePopup;
import com.tencent.qqxianwu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share sheet and the messenger pay answer (WXPayEntryActivity), which the pay SDK stand-in gives unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPayTest {

    @Test
    public void shareSheetReportsMissingApp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharePopup popup = new SharePopup(host, host.findViewById(android.R.id.content), null, null);
        popup.setGroupId("g7");
        popup.show2();
        // Robolectric records each popup window shown for the application; the latest one is the
        // sheet that show2 just opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = window.getContentView();

        sheet.findViewById(R.id.wechat_ll).performClick();
        // The expected text is the not-installed string resource formatted with the app name, so
        // changing either the resource or the name the sheet passes fails this test.
        assertEquals(host.getString(R.string.w_share_not_install, "微信"), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a PayReq whose extData carries the order id through the SDK, checks that the started
     * Intent targets WXPayEntryActivity, then builds and sets up that activity with it so its
     * creation handles the answer.
     */
    private WXPayEntryActivity payAnswer(String oid) {
        PayReq req = new PayReq();
        req.extData = oid;
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null).sendReq(req);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void unpaidAnswerReopensOrderOrReportsFailure() {
        // With alert on, the unpaid answer must start the order detail screen for the same order
        // id (o5) and finish the entry activity.
        PayInfoManager.getInstance().getInfo().setAlert(true);
        WXPayEntryActivity pay = payAnswer("o5");
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(XBTradeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o5", detail.getStringExtra("oid"));
        assertTrue(pay.isFinishing());

        // Records the action of each broadcast on the order-failed action; it must be registered
        // before the second answer or that broadcast is missed.
        final List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.tencent.xianbei.order.failed"));
        // With alert off, the same unpaid answer takes the failure path instead: exactly one
        // failure broadcast, and the entry activity still finishes.
        PayInfoManager.getInstance().getInfo().setAlert(false);
        pay = payAnswer("o6");
        assertEquals(1, broadcasts.size());
        assertTrue(pay.isFinishing());
    }
}
