/*
 * Covers single order operations on top of an OrderScenario: editing the price before and after
 * payment, closing an unpaid order, what a seller sees for a written status, and reminding the
 * seller to dispatch. It also covers buying from the goods page through address entry to the
 * payment hand-off, contacting the seller from the pay screen, and the bought and sold lists.
 * Results are read from the backend store, from the latest toast or from rendered texts. When a
 * screen starts another for a result, the test starts the recorded intent itself and feeds the
 * result back.
 */
package com.tencent.qqxianwu.orders;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.orders.EditGoodsPriceActivity;
import com.tencent.qqxianwu.business.orders.address.EditAddressActivity;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoConfirmActivity;
import com.tencent.qqxianwu.business.profile.mypublish.MyPublishRefactorActivity;
import com.tencent.qqxianwu.business.profile.mypublish.list.OrderListFragment;
import com.tencent.qqxianwu.business.profile.tradein.TradeInActivity;
import com.tencent.qqxianwu.component.share.wechat.WXApiManager;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static com.tencent.qqxianwu.orders.OrderScenario.click;
import static com.tencent.qqxianwu.orders.OrderScenario.confirmDialog;
import static com.tencent.qqxianwu.orders.OrderScenario.popup;
import static com.tencent.qqxianwu.orders.OrderScenario.start;
import static com.tencent.qqxianwu.orders.OrderScenario.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderOperationsTest {

    @Rule
    public BackendRule server = new BackendRule();

    @After
    public void closeScreens() {
        OrderScenario.closeScreens();
    }

    private XBTradeOrderDetailActivity detail(OrderScenario s, String xid, String shows) {
        s.actAs(xid);
        XBTradeOrderDetailActivity detail = start(XBTradeOrderDetailActivity.class, new Intent().putExtra("oid", s.oid));
        BackendRule.await(() -> texts(detail).contains(shows));
        return detail;
    }

    /**
     * Opens the price editor as the seller, types the price and a zero freight, confirms, and
     * presses the dialog's positive button. It returns without waiting, so each caller waits for
     * the outcome it expects.
     */
    private EditGoodsPriceActivity editPrice(OrderScenario s, String price) {
        s.actAs(s.seller);
        EditGoodsPriceActivity edit = start(EditGoodsPriceActivity.class, new Intent().putExtra("oid", s.oid).putExtra("buyer", s.buyer));
        ((EditText) edit.findViewById(R.id.edit_price)).setText(price);
        ((EditText) edit.findViewById(R.id.freight_textView)).setText("0");
        edit.findViewById(R.id.confirm_textView).performClick();
        confirmDialog();
        return edit;
    }

    @Test
    public void sellerEditsPriceOfUnpaidOrder() {
        OrderScenario s = new OrderScenario(server).placeOrder();
        EditGoodsPriceActivity edit = editPrice(s, "90");
        // The editor finishing marks the server's acceptance. The stored price and postage then
        // read 90 and 0 in place of the seeded 100 and 8.
        BackendRule.await(edit::isFinishing);
        assertEquals(90, s.order().get("price").getAsInt());
        assertEquals(0, s.order().get("postage").getAsInt());
        assertEquals("修改价格成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingPriceOfPaidOrderIsRefused() {
        // paid() writes status 2030 straight into the store, so the edit request meets an order
        // that is already paid.
        OrderScenario s = new OrderScenario(server).placeOrder().paid();
        editPrice(s, "90");
        BackendRule.await(() -> "修改价格失败".equals(ShadowToast.getTextOfLatestToast()));
        // The price stays at the seeded 100.
        assertEquals(100, s.order().get("price").getAsInt());
    }

    @Test
    public void buyerClosesUnpaidOrderWithReason() {
        OrderScenario s = new OrderScenario(server).placeOrder();
        XBTradeOrderDetailActivity detail = detail(s, s.buyer, "付款中");
        click(detail, "关闭交易");
        // Confirming before a reason is picked only raises a toast. The order closes on the second
        // confirm, made after reason_layout1 is chosen.
        popup().findViewById(R.id.confirm_close_textView).performClick();
        assertEquals("请选择关闭交易原因", ShadowToast.getTextOfLatestToast());
        popup().findViewById(R.id.reason_layout1).performClick();
        popup().findViewById(R.id.confirm_close_textView).performClick();
        s.awaitStatus(2150);
        // The goods status must read 0 after the close, the same value OrderScenario seeded.
        assertEquals(0, server.backend.store.get("goods", s.gid).get("status").getAsInt());
    }

    @Test
    public void sellerOfOrderClosedForRatingSeesTheWallet() {
        OrderScenario s = new OrderScenario(server).placeOrder();
        // Status 2399 is written directly into the store before the screen opens; no app flow
        // produces it here.
        s.order().addProperty("status", 2399);
        XBTradeOrderDetailActivity detail = detail(s, s.seller, "查看钱包");
        assertFalse(texts(detail).contains("处理退款"));
    }

    @Test
    public void buyerRemindsSellerToDispatch() {
        OrderScenario s = new OrderScenario(server).placeOrder().paid();
        XBTradeOrderDetailActivity detail = detail(s, s.buyer, "发货中");
        click(detail, "提醒发货");
        BackendRule.await(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first stored reminder, so it relies on this one tap being the only reminder
        // sent.
        assertEquals(s.seller, server.backend.store.all("reminders").get(0).get("to").getAsString());
    }

    @Test
    public void buyNowPlacesOrderWithNewAddressAndTheWalletAnswersUnpaid() throws Exception {
        OrderScenario s = new OrderScenario(server);
        // The buyer is logged in but no order exists yet; s.oid stays null until the pay screen's
        // intent supplies it.
        s.actAs(s.buyer);
        // The app keeps one messenger API for its process; bind it to this test's application.
        Field holder = Class.forName(WXApiManager.class.getName() + "Holder").getDeclaredField("instance");
        Constructor<WXApiManager> create = WXApiManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        holder.setAccessible(true);
        holder.set(null, create.newInstance());

        GoodsDetailActivity goods = start(GoodsDetailActivity.class, new Intent().putExtra("gid", s.gid));
        BackendRule.await(() -> texts(goods).contains("￥100"));
        // The buy button ignores taps within a second of the device clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        goods.findViewById(R.id.detail_bottom_buy_tv).performClick();
        // One-element arrays let the await lambdas store the started intent, because lambdas may
        // capture only effectively final locals.
        final ShadowActivity.IntentForResult[] add = new ShadowActivity.IntentForResult[1];
        BackendRule.await(() -> (add[0] = shadowOf(goods).getNextStartedActivityForResult()) != null);
        // The buy tap starts the address form for a result, and the buyer has no address yet. The
        // form is started by hand, filled and confirmed, and its result is returned to the goods
        // screen.
        EditAddressActivity form = start(EditAddressActivity.class, add[0].intent);
        ((EditText) form.findViewById(R.id.name_editText)).setText("张三");
        ((EditText) form.findViewById(R.id.contact_editText)).setText("13800000000");
        ((TextView) form.findViewById(R.id.area_editText)).setText("广东 深圳");
        ((EditText) form.findViewById(R.id.address_editText)).setText("科技园1号");
        form.findViewById(R.id.confirm_add_address).performClick();
        BackendRule.await(form::isFinishing);
        shadowOf(goods).receiveResult(add[0].intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        final ShadowActivity.IntentForResult[] confirm = new ShadowActivity.IntentForResult[1];
        BackendRule.await(() -> (confirm[0] = shadowOf(goods).getNextStartedActivityForResult()) != null);
        // The order already exists when the pay screen's intent is recorded. Its status is 0, the
        // value an order has right after placeOrder.
        s.oid = confirm[0].intent.getStringExtra("oid");
        assertEquals(0, s.status());

        PayInfoConfirmActivity pay = start(PayInfoConfirmActivity.class, confirm[0].intent);
        BackendRule.await(() -> texts(pay).contains("广东 深圳 科技园1号"));
        // ￥108 is the seeded price 100 plus postage 8.
        assertTrue(texts(pay).contains("￥108"));
        // Clears earlier recorded starts, so the null check below sees only what the first pay tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pay.findViewById(R.id.confirm_pay_textView).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The first tap starts nothing; only this second tap leads to the payment entry activity.
        pay.findViewById(R.id.confirm_pay_textView).performClick();
        final Intent[] wallet = new Intent[1];
        BackendRule.await(() -> (wallet[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(wallet[0].getComponent().getClassName().endsWith("wxapi.WXPayEntryActivity"));
        // Handing over to the payment screen leaves the order at status 0.
        assertEquals(0, s.status());
    }

    @Test
    public void payScreenOpenedWithOrderIdOnlyContactsTheSellerOnceTheOrderIsFetched() {
        OrderScenario s = new OrderScenario(server).placeOrder();
        // Only the oid is passed, so the seller is known only after the order is fetched. Waiting
        // for the goods title guarantees that fetch happened before the contact tap.
        PayInfoConfirmActivity pay = start(PayInfoConfirmActivity.class, new Intent().putExtra("oid", s.oid));
        BackendRule.await(() -> texts(pay).contains("旧台灯"));
        pay.findViewById(R.id.contact_textView).performClick();
        Intent chat = shadowOf(pay).getNextStartedActivity();
        assertEquals(XWChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(s.seller, chat.getStringExtra("peerID"));
    }

    @Test
    public void boughtOrdersListShowsOrderInProgress() {
        OrderScenario s = new OrderScenario(server).placeOrder();
        TradeInActivity list = start(TradeInActivity.class, new Intent());
        final GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.trade_in_progress_gv)).getRefreshableView();
        // Waits until the list holds exactly one row, the placed order.
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        ListAdapter adapter = grid.getAdapter();
        // getView with a null convertView builds a fresh row on each call. The texts of that row
        // must include the title and the unpaid label.
        assertTrue(texts(adapter.getView(0, null, grid)).contains("旧台灯"));
        assertTrue(texts(adapter.getView(0, null, grid)).contains("待付款"));
    }

    @Test
    public void doneTabOpenedDirectlyListsNoOrderInProgress() {
        new OrderScenario(server).placeOrder();
        TradeInActivity list = start(TradeInActivity.class, new Intent().putExtra("status", "done"));
        View empty = list.findViewById(R.id.done_no_result);
        BackendRule.await(() -> empty.getVisibility() == View.VISIBLE);
        // Once the empty view shows, the test waits one more wall-clock second and checks it is
        // still visible. A late load that filled the done tab would fail it.
        long settled = System.currentTimeMillis() + 1000;
        BackendRule.await(() -> System.currentTimeMillis() > settled);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void soldOrdersTabShowsTheOrderToDispatch() {
        OrderScenario s = new OrderScenario(server).placeOrder().paid();
        s.actAs(s.seller);
        MyPublishRefactorActivity mine = start(MyPublishRefactorActivity.class, new Intent());
        // The grid sits in the activity's first OrderListFragment; get throws if there is no such
        // fragment.
        View page = mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderListFragment).findFirst().get().getView();
        final GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.my_publish_trade_gv)).getRefreshableView();
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        List<String> row = texts(grid.getAdapter().getView(0, null, grid));
        // The row's texts serve as the failure message, so a failing run shows what the row held.
        assertTrue(row.toString(), row.contains("旧台灯") && row.contains("待发货"));
    }
}
