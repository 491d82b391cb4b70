/*
 * Places a mail-in order for product 101 and opens its detail by order number. One test cancels
 * the order through the confirm dialog and the reason popup. The other records an inspection that
 * finds a different appearance and opens the report. Both check the screen against what the store
 * holds.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.report.AHSReportResultActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.RecycleEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 55: an order's detail, cancelling it, and the inspection report of a checked order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Places a mail-in order for an iPhone 6s and opens its detail. */
    private AHSOrderDetailActivity placeAndOpen(String... answers) {
        // The account gets a phone so that confirm places the order directly; the order number
        // comes from the trade the success Intent carries.
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 101, "北京", answers));
        form.confirmTextView.performClick();
        RecycleTrade trade = RecycleFlow.next(form).getParcelableExtra("order");
        Intent open = new Intent(form, AHSOrderDetailActivity.class);
        open.putExtra("oid", trade.getTradeItems().get(0).getCooperationInfo().getSourceOrderNo());
        return RecycleFlow.start(open);
    }

    @Test
    public void cancellingWithAReasonClosesTheOrder() {
        AHSOrderDetailActivity detail = placeAndOpen("32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常");
        // The right button appears after the detail loads. It asks whether to cancel, and the
        // dialog's positive button then opens the reason popup.
        BackendRule.await(() -> detail.rightChoiceTextView != null);
        detail.rightChoiceTextView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
        ListView reasons = RecycleFlow.await(() -> {
            // The popup content's first child holds the reason list as its second child; the
            // lambda returns null until that list has an adapter.
            View content = ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
            ListView list = (ListView) ((ViewGroup) content).getChildAt(1);
            return list.getAdapter() == null ? null : list;
        });
        // Row 1 is stored as reason id 2. After the reply, the detail shows 订单已取消 both in its tips
        // and in a toast.
        reasons.performItemClick(null, 1, 0);
        BackendRule.await(() -> detail.tipsTextView.getVisibility() == View.VISIBLE);
        assertEquals("订单已取消", detail.tipsTextView.getText().toString());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.backend.store.all("recycle_orders").get(0).get("cancelReasonId").getAsInt());
    }

    @Test
    public void checkedOrderShowsTheInspectionReport() {
        AHSOrderDetailActivity detail = placeAndOpen("32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常");
        BackendRule.await(() -> detail.tradeItem != null);
        String oid = detail.orderId;
        // Records the inspector's answers with 轻微划痕 for appearance where the order said 外观完好. The
        // detail is then reopened with the same Intent so that it reads the checked order.
        RecycleEndpoints.inspect(server.backend.store, oid, RecycleFlow.answers(101, "32G", "银色", "轻微划痕", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        AHSOrderDetailActivity checked = RecycleFlow.start(detail.getIntent());
        // The checked order shows one button, 查看质检报告, in the bottom layout; the lambda returns
        // null until that button is there.
        TextView report = RecycleFlow.await(() -> (TextView) checked.bottomLayout.findViewById(R.id.single_choice_textView));
        assertEquals("查看质检报告", report.getText().toString());
        report.performClick();

        AHSReportResultActivity result = RecycleFlow.start(RecycleFlow.next(checked));
        ListView items = (ListView) result.findViewById(R.id.listView);
        BackendRule.await(() -> items.getAdapter() != null);
        // The report row is found by its key text. It shows the declared value marked (不符) where
        // the check differs, with the inspected value beside it.
        View row = RecycleFlow.row(items.getAdapter(), RecycleFlow.indexOf(items.getAdapter(), R.id.filterKeyTextView, "外观成色:"));
        assertEquals("外观完好(不符)", ((TextView) row.findViewById(R.id.filterValueTextView)).getText().toString());
        assertEquals("轻微划痕", ((TextView) row.findViewById(R.id.checkResultTextView)).getText().toString());
    }
}
