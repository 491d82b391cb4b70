/*
 * Places trade-in orders through the mail-in form for a logged-in account whose phone is set. It
 * then follows each order through its success screen, the courier-number step and the user's own
 * order list, checking prices, stored fields and labels. The seeded store is both the server the
 * screens talk to and the place the tests read results from. Other tests reach the form from the
 * city list's 其它城市 row, empty the order list by pulling down after the order is deleted, and
 * abandon the login the form asks for.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.browse.PullUpPagingTest;
import com.tencent.qqxianwu.business.profile.myrecycle.MyRecycleActivity;
import com.tencent.qqxianwu.business.profile.myrecycle.RecycleOrderAdapter;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 54, 56 and 55: a mail-in order, its courier number, and the order among my trade-in orders.
 * Job 54 also from 其它城市, the entry the city list adds for cities without door or metro trade.
 */
@RunWith(RobolectricTestRunner.class)
public class MailInOrderTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void mailInOrderWithCourierNumberShowsInMyOrders() {
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 102,
                "北京", "128G", "金色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        // The phone field starts with the account's phone set just above, so confirm needs no
        // phone step.
        assertEquals("13800138000", form.phoneNumberTextView.getText().toString());
        form.confirmTextView.performClick();

        Intent success = RecycleFlow.next(form);
        RecycleTrade trade = success.getParcelableExtra("order");
        // Product 102 with these answers prices at 2990; the order passed to the success screen
        // carries that sum, and the screen shows it with the ￥ sign.
        assertEquals(2990, trade.getSumPrice());
        AHSOrderSuccessViaDeliveryActivity done = RecycleFlow.start(success);
        assertEquals("￥2990", done.priceTextView.getText().toString());
        done.orderDetailTextView.performClick();

        AHSOrderDetailActivity detail = RecycleFlow.start(RecycleFlow.next(done));
        // The detail fetches the order after it opens, and its left button appears only after
        // that. For an order without a courier number, the button opens the courier-number screen.
        BackendRule.await(() -> detail.leftChoiceTextView != null);
        detail.leftChoiceTextView.performClick();

        AddExpressNoActivity express = RecycleFlow.start(RecycleFlow.next(detail));
        express.expressNumberEditText.setText("SF1234567890");
        // A number with no courier company chosen is refused with a toast and the screen stays
        // open; the company must be picked from the popup first.
        express.confirmTextView.performClick();
        assertEquals(express.getString(R.string.w_recycle_no_express_name), ShadowToast.getTextOfLatestToast());
        express.expressLayout.performClick();
        // The popup's content holds the company list as its first child; row 0 is the company the
        // later review shows as 顺丰快递.
        ListView companies = (ListView) ((ViewGroup) express.popupWindow.getContentView()).getChildAt(0);
        companies.performItemClick(null, 0, 0);
        express.confirmTextView.performClick();

        // Confirming with both fields set hands the number to the review screen and finishes this
        // screen.
        Intent review = RecycleFlow.next(express);
        assertTrue(express.isFinishing());
        assertEquals("SF1234567890", review.getStringExtra("number"));

        MyRecycleActivity mine = Robolectric.buildActivity(MyRecycleActivity.class).setup().get();
        // The lambda returns null until a list backed by RecycleOrderAdapter is in the view tree,
        // because the order list fills only after a fetch.
        AdapterView<?> list = RecycleFlow.await(() -> RecycleFlow.find(mine.getWindow().getDecorView(), RecycleOrderAdapter.class));
        assertEquals(1, list.getAdapter().getCount());
        View row = RecycleFlow.row((android.widget.ListAdapter) list.getAdapter(), 0);
        // The new mail-in order is listed as 待收货. Once its courier number is stored, the detail's
        // left button becomes 查看快递 and opens the stored number and company.
        assertEquals("待收货", ((TextView) row.findViewById(R.id.cell_trade_io_state_tv)).getText().toString());
        row.findViewById(R.id.tradeOutRelativeLayout).performClick();
        AHSOrderDetailActivity again = RecycleFlow.start(RecycleFlow.next(mine));
        BackendRule.await(() -> again.leftChoiceTextView != null);
        assertEquals("查看快递", again.leftChoiceTextView.getText().toString());
        again.leftChoiceTextView.performClick();
        ReviewExpressNoInfoActivity shown = RecycleFlow.start(RecycleFlow.next(again));
        assertEquals("SF1234567890", shown.expressNumberValueTextView.getText().toString());
        assertEquals("顺丰快递", shown.expressValueTextView.getText().toString());
    }

    @Test
    public void pullDownAfterTheLastOrderIsGoneEmptiesMyRecycleOrders() throws Exception {
        String xid = server.login("张三");
        JsonObject order = new JsonObject();
        order.addProperty("xid", xid);
        // The order is written straight to the store with only the fields this list reads; its
        // status value is used as it stands.
        order.addProperty("status", 0x40);
        JsonObject goods = new JsonObject();
        goods.addProperty("name", "iPhone 6");
        order.add("goods", goods);
        order.add("payment", new JsonObject());
        String oid = server.backend.store.insert("recycle_orders", "oid", order);
        MyRecycleActivity mine = Robolectric.buildActivity(MyRecycleActivity.class).setup().get();
        AdapterView<?> list = RecycleFlow.await(() -> RecycleFlow.find(mine.getWindow().getDecorView(), RecycleOrderAdapter.class));

        // Removing the order before the pull-down makes the refresh return nothing, and the list
        // must then show zero rows rather than keep the old one.
        server.backend.store.remove("recycle_orders", oid);
        // The list sits two levels below its pull-to-refresh container, which is the view the
        // pull-down acts on.
        PullUpPagingTest.pullDown((PullToRefreshBase<?>) list.getParent().getParent());
        BackendRule.await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void mailInOrderFromOtherCitiesIsPlaced() {
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecycleChoseCityActivity.class);
        start.putExtra("inquiry", RecycleFlow.estimate(101, "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        start.putExtra("product", RecycleFlow.product(101));
        RecycleChoseCityActivity cities = RecycleFlow.start(start);
        BackendRule.await(() -> cities.listView.getAdapter() != null);
        // Clicks the row whose city-name text is 其它城市, wherever the list placed it, rather than a
        // fixed position.
        cities.listView.performItemClick(null, RecycleFlow.indexOf(cities.listView.getAdapter(), R.id.cityNameTextView, "其它城市"), 0);
        RecycleTypeChoiceActivity types = RecycleFlow.start(RecycleFlow.next(cities));
        types.typeLayout.getChildAt(0).performClick(); // 快递交易 leads where neither door nor metro trade is offered
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.next(types));
        // No address is entered here; the form places the order with what it already holds.
        form.confirmTextView.performClick();

        AHSOrderSuccessViaDeliveryActivity done = RecycleFlow.start(RecycleFlow.next(form));
        assertEquals("￥1500", done.priceTextView.getText().toString());
        // The price stays the ￥1500 that product 101 gets with these answers, and the stored
        // pick-up address carries region id 4115 for the other-cities entry.
        assertEquals(4115, server.backend.store.all("recycle_orders").get(0).getAsJsonObject("pickUpAddress").get("regionId").getAsInt());
    }

    @Test
    public void confirmStaysUsableWhenTheLoginItAskedForIsAbandoned() {
        // No login happens in this test, so confirming with name and phone filled opens the login
        // choice instead of placing the order.
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 102,
                "北京", "128G", "金色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        form.nameTextView.setText("张三");
        form.phoneNumberTextView.setText("13800138000");
        form.confirmTextView.performClick();
        Intent login = RecycleFlow.next(form);
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login result with no data must leave confirm enabled, so the user can submit
        // again.
        shadowOf(form).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(form.confirmTextView.isEnabled());
    }
}
