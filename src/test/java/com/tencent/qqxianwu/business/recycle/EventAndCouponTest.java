/*
 * Drives the trade-in screens under Robolectric against the backend held by the rule, seeding its
 * store and reading it back to check what the screens did. One test follows a stored event from
 * the estimate screen through the event list to a brand choice. The other two place a mail-in
 * order for product 101 with one stored coupon, either keeping the coupon the form picks or
 * replacing it with the no-coupon choice.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.event.RecycleEventListActivity;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 50, 53 and 54: the events shown with an estimate, and coupons on a trade-in order.
 */
@RunWith(RobolectricTestRunner.class)
public class EventAndCouponTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Answers that price product 101 at ￥1500, so adding the coupon's 20 gives the ￥1520 checked
     * below.
     */
    private static final String[] ANSWERS = {"32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"};

    @Test
    public void estimateShowsEventsWhoseLinkOpensTheBrand() {
        JsonObject event = new JsonObject();
        event.addProperty("title", "华为以旧换新");
        event.addProperty("desc", "加价回收");
        event.addProperty("link", "xb://tab/recycle/x/1/3");
        // The estimate screen loads events after setup, hence the wait for exactly one title,
        // which is shown with the 当前活动 prefix.
        server.backend.store.insert("recycle_events", "id", event);
        Intent show = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EstimateResultActivity.class);
        show.putExtra("inquiry", RecycleFlow.estimate(101, ANSWERS));
        show.putExtra("product", RecycleFlow.product(101));
        EstimateResultActivity result = Robolectric.buildActivity(EstimateResultActivity.class, show).setup().get();
        BackendRule.await(() -> result.eventTitles.size() == 1);
        assertEquals("当前活动 华为以旧换新", result.eventTitles.get(0));
        result.textSwitcher.performClick();

        RecycleEventListActivity events = RecycleFlow.start(RecycleFlow.next(result));
        ListView list = (ListView) events.findViewById(R.id.listView);
        // The test checks only where row 0's join button leads: a brand choice named 手机 whose
        // product search returns just 华为 Mate 9.
        RecycleFlow.row(list.getAdapter(), 0).findViewById(R.id.joinTextView).performClick();
        Intent brand = RecycleFlow.next(events);
        assertEquals("手机", brand.getStringExtra("name"));
        BrandModelChoiceActivity brands = RecycleFlow.start(brand);
        RecycleFlow.await(() -> brands.productResults != null && brands.productResults.size() == 1
                && brands.productResults.get(0).getName().equals("华为 Mate 9") ? brands : null);
    }

    /**
     * Stores one coupon worth 20 with status 0 for the account under cid C1, and returns the
     * object that was put so the tests can read its status after ordering.
     */
    private JsonObject coupon(String xid) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("xid", xid);
        coupon.addProperty("cid", "C1");
        coupon.addProperty("title", "回收加价券");
        coupon.addProperty("figure", 20);
        coupon.addProperty("status", 0);
        server.backend.store.put("coupons", "C1", coupon);
        return coupon;
    }

    @Test
    public void theOnlyUsableCouponIsChosenAndSpentByTheOrder() {
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        JsonObject coupon = coupon(xid);
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 101, "北京", ANSWERS));
        // With one usable coupon the form selects it unasked once its coupon lookup is done, so
        // the wait ends when a coupon is set.
        BackendRule.await(() -> form.selectedCoupon != null);
        assertEquals("回收加价券", form.couponTextView.getText().toString());
        form.confirmTextView.performClick();

        Intent success = RecycleFlow.next(form);
        // Placing the order moves the stored coupon's status from 0 to 1.
        assertEquals(1, coupon.get("status").getAsInt());
        AHSOrderSuccessViaDeliveryActivity done = RecycleFlow.start(success);
        assertEquals("￥1520", done.priceTextView.getText().toString());
        assertEquals("(含￥20 优惠券)", done.couponValueTextView.getText().toString());
    }

    @Test
    public void choosingNoCouponKeepsIt() {
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        JsonObject coupon = coupon(xid);
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 101, "北京", ANSWERS));
        // couponAndEvent is set when the lookup ends, so the chooser opened next already has its
        // rows.
        BackendRule.await(() -> form.couponAndEvent != null);
        form.couponLayout.performClick();

        Intent ask = RecycleFlow.next(form);
        RecycleChoiceCouponEventActivity chooser = RecycleFlow.start(ask);
        ListView items = (ListView) chooser.findViewById(R.id.listView);
        // One stored coupon gives two rows; row 0 is the no-coupon choice, as the null cid and the
        // 不使用优惠 label below show.
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.confirmTextView).performClick();
        // The chosen model is read from the chooser's result, and receiveResult then hands that
        // same result to the form, because the two activities were started separately.
        DiscountCouponModel none = shadowOf(chooser).getResultIntent().getParcelableExtra("coupon");
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("不使用优惠", form.couponTextView.getText().toString());
        form.confirmTextView.performClick();

        RecycleTrade trade = RecycleFlow.next(form).getParcelableExtra("order");
        assertNull(trade.getTradeItems().get(0).getCoupon());
        // With no coupon chosen the order carries none, and the stored coupon keeps status 0.
        assertEquals(0, coupon.get("status").getAsInt());
        assertTrue(none.getCid() == null);
    }
}
