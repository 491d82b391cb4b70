/*
 * Drives the order-related screens under Robolectric against the BackendRule server. One test adds
 * an address through the form and then picks it on the list; the others have a buyer rate a
 * finished order that the seller then views. Screens are opened with OrderScenario.start and
 * closed after every test. OrderScenario also places and pays orders, switches the acting user and
 * waits for order status codes. Results are checked both in on-screen text and in the backend
 * store.
 */
package com.tencent.qqxianwu.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.FeedbackActivity;
import com.tencent.qqxianwu.business.orders.address.AddressListActivity;
import com.tencent.qqxianwu.business.orders.address.EditAddressActivity;
import com.tencent.qqxianwu.business.profile.judge.AllJudgeActivity;
import com.tencent.qqxianwu.business.profile.judge.ReceivedJudgeActivity;
import com.tencent.qqxianwu.common.widget.CustomRatingBar;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderDealManager;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.tencent.qqxianwu.orders.OrderScenario.next;
import static com.tencent.qqxianwu.orders.OrderScenario.start;
import static com.tencent.qqxianwu.orders.OrderScenario.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressAndRatingTest {

    @Rule
    public BackendRule server = new BackendRule();

    @After
    public void closeScreens() {
        OrderScenario.closeScreens();
    }

    /**
     * The cast to TextView also covers the EditText fields, because setText is declared there.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addressAddedOnFormIsListedAndChosen() {
        server.login("买家");
        AddressListActivity list = start(AddressListActivity.class, new Intent().putExtra("flag", true));
        list.findViewById(R.id.add_new_address_textView).performClick();
        // Robolectric does not launch the activity started for result. The test takes the recorded
        // intent and starts the form from it by hand.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        EditAddressActivity form = start(EditAddressActivity.class, add.intent);
        type(form, R.id.name_editText, "李 四");
        type(form, R.id.contact_editText, "12345");
        type(form, R.id.area_editText, "北京 海淀");
        type(form, R.id.address_editText, "中关村 2号");
        // The first submit uses a five-digit contact and must be refused with a toast. A later
        // check confirms the saved record carries the 11-digit number.
        form.findViewById(R.id.confirm_add_address).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.contact_editText, "13900000000");
        form.findViewById(R.id.confirm_add_address).performClick();
        // The form finishes after the save succeeds, so isFinishing serves as the completion
        // signal. The assertion shows the name's inner space is removed before storage.
        BackendRule.await(form::isFinishing);
        assertEquals("李四", server.backend.store.all("addresses").get(0).get("name").getAsString());

        // Robolectric does not deliver activity results by itself, so the form's result code and
        // intent are handed to the list here. The list shows a new row only after this.
        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.addressLayout);
        BackendRule.await(() -> rows.getChildCount() == 1);
        // The row joins area and detail with " - ". The detail's inner space is gone, while the
        // area keeps its own space.
        assertTrue(texts(rows).contains("北京 海淀 - 中关村2号"));
        list.findViewById(R.id.confirm_address_textView).performClick();
        // Confirming returns the selected address to the caller as a Parcelable extra named
        // "address".
        AddressModel chosen = shadowOf(list).getResultIntent().getParcelableExtra("address");
        assertEquals("13900000000", chosen.getPhone());
    }

    @Test
    public void buyerRatesFinishedOrderAndSellerSeesTheRating() {
        OrderScenario s = new OrderScenario(server).placeOrder().paid();
        FeedbackActivity rate = rateScreen(s);
        // Submitting before any score is set must be refused with a toast.
        rate.findViewById(R.id.confirm_textView).performClick();
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        ((CustomRatingBar) rate.findViewById(R.id.ratingBar)).setScore(4);
        ((EditText) rate.findViewById(R.id.judge_editText)).setText("灯很好用");
        rate.findViewById(R.id.confirm_textView).performClick();
        // Polls the backend until the order reaches status 2400 after the rating is sent.
        s.awaitStatus(2400);

        // From here on requests run as the seller, whose received-rating screen is under test.
        s.actAs(s.seller);
        ReceivedJudgeActivity received = start(ReceivedJudgeActivity.class, new Intent().putExtra("oid", s.oid));
        BackendRule.await(() -> texts(received).contains("灯很好用"));
        assertTrue(texts(received).contains("旧台灯"));
        received.findViewById(R.id.all_estimation_tv).performClick();
        // next picks up the activity that the click on received started.
        AllJudgeActivity all = next(received, AllJudgeActivity.class);
        ListView ratings = (ListView) all.findViewById(R.id.estimation_lv);
        BackendRule.await(() -> ratings.getAdapter() != null && ratings.getAdapter().getCount() == 1);
        // getView with a null convertView builds row 0 fresh, and texts gathers the strings inside
        // it.
        assertTrue(texts(ratings.getAdapter().getView(0, null, ratings)).contains("灯很好用"));
    }

    /** Finishes the paid order and opens the buyer's rating screen for it. */
    private FeedbackActivity rateScreen(OrderScenario s) {
        // Finishing is done directly through OrderDealManager, with no screen involved, and the
        // test then waits for status 2100 before rating.
        new OrderDealManager(null).finishDeal(s.oid, null);
        s.awaitStatus(2100);
        // FeedbackActivity is fed a locally built order that fills only oid, seller and title.
        TradeOrderListDataModel order = new TradeOrderListDataModel();
        order.setOid(s.oid);
        order.setSeller(s.seller);
        order.setTitle("旧台灯");
        return start(FeedbackActivity.class, new Intent().putExtra("data", order));
    }

    /** The buyer rates the finished order 5 stars with two tags; the app then acts as the seller. */
    private OrderScenario ratedWithTwoTags() {
        OrderScenario s = new OrderScenario(server).placeOrder().paid();
        FeedbackActivity rate = rateScreen(s);
        ((CustomRatingBar) rate.findViewById(R.id.ratingBar)).setScore(5);
        // Tags are chosen by their visible text through OrderScenario.click.
        OrderScenario.click(rate, "货好");
        OrderScenario.click(rate, "捡到宝了");
        rate.findViewById(R.id.confirm_textView).performClick();
        s.awaitStatus(2400);
        s.actAs(s.seller);
        return s;
    }

    @Test
    public void receivedRatingShowsBothTags() {
        OrderScenario s = ratedWithTwoTags();
        ReceivedJudgeActivity received = start(ReceivedJudgeActivity.class, new Intent().putExtra("oid", s.oid));
        View tags = received.findViewById(R.id.tag_v);
        // The test passes only when both tag texts appear within the tag view.
        BackendRule.await(() -> texts(tags).containsAll(Arrays.asList("货好", "捡到宝了")));
    }

    @Test
    public void allRatingsOfSellerListWithTags() {
        OrderScenario s = ratedWithTwoTags();
        // This screen is opened by the seller's xid directly, not through the received-rating
        // screen.
        AllJudgeActivity all = start(AllJudgeActivity.class, new Intent().putExtra("xid", s.seller));
        ListView ratings = (ListView) all.findViewById(R.id.estimation_lv);
        BackendRule.await(() -> ratings.getAdapter() != null && ratings.getAdapter().getCount() == 1);
        assertTrue(texts(all.findViewById(R.id.tag_v)).containsAll(Arrays.asList("货好", "捡到宝了")));
    }
}
