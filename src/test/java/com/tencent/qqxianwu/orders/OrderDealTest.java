/*
 * Drives one order end to end through the real order screens under Robolectric, against the
 * backend held by BackendRule. OrderScenario seeds a seller, a buyer and a goods item, places an
 * unpaid order as the buyer and marks it paid. Before opening each detail screen, the test
 * switches the logged-in user with actAs. Progress is checked in two places: the order record in
 * the backend store and the texts the screens show.
 */
package com.tencent.qqxianwu.orders;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.DispatchGoodsActivity;
import com.tencent.qqxianwu.business.orders.ExpressCompanyListActivity;
import com.tencent.qqxianwu.business.orders.FeedbackActivity;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.tencent.qqxianwu.orders.OrderScenario.click;
import static com.tencent.qqxianwu.orders.OrderScenario.confirmDialog;
import static com.tencent.qqxianwu.orders.OrderScenario.next;
import static com.tencent.qqxianwu.orders.OrderScenario.popup;
import static com.tencent.qqxianwu.orders.OrderScenario.start;
import static com.tencent.qqxianwu.orders.OrderScenario.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDealTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Destroys every screen started through OrderScenario.start, so none outlives the test.
     */
    @After
    public void closeScreens() {
        OrderScenario.closeScreens();
    }

    /**
     * Logs in as xid first, because the screen reads the session when it starts. It then waits
     * until one TextView's whole text equals shows, which means the fetched order has been
     * rendered.
     */
    private XBTradeOrderDetailActivity detail(OrderScenario s, String xid, String shows) {
        s.actAs(xid);
        XBTradeOrderDetailActivity detail = start(XBTradeOrderDetailActivity.class, new Intent().putExtra("oid", s.oid));
        BackendRule.await(() -> texts(detail).contains(shows));
        return detail;
    }

    @Test
    public void orderGoesThroughDispatchAndReceiptAndDetailShowsEachStatus() {
        OrderScenario s = new OrderScenario(server).placeOrder();
        // contains on the texts list compares whole TextView texts, so the title must be a label
        // of its own.
        assertTrue(texts(detail(s, s.buyer, "付款中")).contains(s.order().get("title").getAsString()));

        s.paid();
        XBTradeOrderDetailActivity sellerView = detail(s, s.seller, "发货中");
        click(sellerView, "发货");
        popup().findViewById(R.id.mailTrade).performClick();
        // The dispatch screen is the activity the seller's screen recorded as started, built here
        // from that intent.
        DispatchGoodsActivity dispatch = next(sellerView, DispatchGoodsActivity.class);
        assertTrue(texts(dispatch).contains("张三"));

        dispatch.findViewById(R.id.expressLayout).performClick();
        // Robolectric only records a start for result, so the test starts the company list itself.
        // It taps the list's first row and passes that screen's result code and intent back with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(dispatch).getNextStartedActivityForResult();
        ExpressCompanyListActivity companies = start(ExpressCompanyListActivity.class, pick.intent);
        ListView list = (ListView) companies.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(dispatch).receiveResult(pick.intent, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        ((EditText) dispatch.findViewById(R.id.express_number_editText)).setText("SF1234567890");
        dispatch.findViewById(R.id.confirm_textView).performClick();
        confirmDialog();
        // The backend status must reach 2050 once the dispatch dialog is confirmed. The first
        // company row and the typed number must land in post_co and post_no.
        s.awaitStatus(2050);
        assertEquals("顺丰速运", s.order().get("post_co").getAsString());
        assertEquals("SF1234567890", s.order().get("post_no").getAsString());
        BackendRule.await(() -> texts(sellerView).contains("提醒收货"));

        XBTradeOrderDetailActivity buyerView = detail(s, s.buyer, "收货中");
        assertTrue(texts(buyerView).contains("SF1234567890"));
        // The button text holds a line break, and click needs the whole text to match exactly.
        click(buyerView, "确认收货\n(收到宝贝后再确认收货哟)");
        confirmDialog();
        s.awaitStatus(2100);
        BackendRule.await(() -> texts(buyerView).contains("评价中"));
        assertTrue(texts(buyerView).contains("立即评价"));
        // Reads the next activity recorded as started by the buyer's screen; no tap is made after
        // the receipt was confirmed.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(buyerView).getNextStartedActivity().getComponent().getClassName());
    }
}
