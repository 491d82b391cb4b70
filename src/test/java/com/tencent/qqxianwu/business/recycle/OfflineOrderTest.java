/*
 * Places metro hand-over and door pick-up orders through the address form, which the pickUpType
 * extra switches between a metro-station picker and a door-address screen. Each test fills the
 * address, picks the first offered day and confirms, then checks the screen started next and the
 * order the store holds. A phone different from the account's must pass a code check before the
 * order is stored. A login cancelled from the form leaves confirm usable.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.component.verify.VerifyPhoneNumberActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 53: a metro hand-over order and a door pick-up order, and the phone check before either.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrderTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Builds the order intent for product 104 with these answers, which the metro test shows
     * priced at ￥1840. It adds the pick-up type, which decides which address step the form shows.
     */
    private RecycleAddressInfoActivity form(int pickUpType) {
        Intent intent = RecycleFlow.orderIntent(RecycleAddressInfoActivity.class, 104, "北京",
                "64G", "黑色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常");
        intent.putExtra("pickUpType", pickUpType);
        return RecycleFlow.start(intent);
    }

    /** Picks the first day offered in the date popup. */
    private void pickDay(RecycleAddressInfoActivity form) {
        form.dataLayout.performClick();
        // The day list is the first child of the container that also holds the time list, so it is
        // reached through timeChildList's parent.
        ListView days = (ListView) ((ViewGroup) form.timeChildList.getParent()).getChildAt(0);
        days.performItemClick(null, 0, 0);
    }

    /** Whether a text view in the tree shows the text. */
    private static boolean shows(View view, String text) {
        // Walks the tree depth first and stops at the first match. contentEquals compares the
        // characters of the text, and a view that is neither a text view nor a group yields false.
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void metroOrderKeepsTheStationChosen() {
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        // The metro type labels the address row 地铁站 and opens the station picker on the same
        // screen, not a new one.
        RecycleAddressInfoActivity form = form(PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType());
        assertEquals("地铁站", form.addressKeyTextView.getText().toString());
        form.addressLayout.performClick();
        // Lines load after the address row is clicked; the wait ends once at least one is there.
        BackendRule.await(() -> form.metroSiteAdapter != null && form.metroSiteAdapter.getCount() > 0);
        // Row 1 of the line list is the line whose stations start with 西直门. Its station list is
        // reloaded before row 1, 雍和宫, can be picked.
        form.regionMainList.performItemClick(null, 1, 0);
        BackendRule.await(() -> "西直门".equals(form.metroSites.get(0).getName()));
        form.regionChildList.performItemClick(null, 1, 0);
        // The address shows the line and station joined by " - ", while the stored order below
        // keeps only the station name.
        assertEquals("2号线 - 雍和宫", form.addressValueTextView.getText().toString());
        pickDay(form);
        form.confirmTextView.performClick();

        Intent success = RecycleFlow.next(form);
        assertEquals(AHSOrderSuccessViaOfflineActivity.class.getName(), success.getComponent().getClassName());
        RecycleTrade trade = success.getParcelableExtra("order");
        // The trade's source order number is the key of the stored order.
        JsonObject stored = server.backend.store.get("recycle_orders",
                trade.getTradeItems().get(0).getCooperationInfo().getSourceOrderNo());
        assertEquals("雍和宫", stored.getAsJsonObject("pickUpAddress").get("metroSiteName").getAsString());
        AHSOrderSuccessViaOfflineActivity done = RecycleFlow.start(success);
        assertEquals("2号线 - 雍和宫", done.orderTypeValueTextView.getText().toString());
        assertEquals("￥1840", done.priceTextView.getText().toString());
        done.orderDetailTextView.performClick();
        AHSOrderDetailActivity detail = RecycleFlow.start(RecycleFlow.next(done));
        BackendRule.await(() -> detail.tradeItem != null);
        // A freshly placed metro order's detail shows 已提交 somewhere in its view tree.
        assertTrue(shows(detail.getWindow().getDecorView(), "已提交"));
    }

    @Test
    public void doorOrderWithAnUnverifiedPhoneIsPlacedOnceItIsVerified() {
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        RecycleAddressInfoActivity form = form(PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType());
        form.addressLayout.performClick();
        Intent ask = RecycleFlow.next(form);
        RecycleVisitAddressActivity visit = RecycleFlow.start(ask);
        visit.cityAreaLayout.performClick();
        BackendRule.await(() -> visit.childRegions != null);
        // The district list lives in the action sheet's content; row 0 is 海淀区, shown with the city
        // as 北京 海淀区.
        ListView districts = (ListView) ((ViewGroup) visit.actionSheet.getContentView()).findViewById(R.id.child_listView);
        districts.performItemClick(null, 0, 0);
        assertEquals("北京 海淀区", visit.cityAreaValueTextView.getText().toString());
        visit.editText.setText("中关村大街1号");
        visit.confirmTextView.performClick();
        // The visit screen's result is handed to the form by hand. The form joins city and
        // district with no space and puts the street after a space.
        shadowOf(form).receiveResult(ask, shadowOf(visit).getResultCode(), shadowOf(visit).getResultIntent());
        assertEquals("北京海淀区 中关村大街1号", form.addressValueTextView.getText().toString());
        pickDay(form);
        // Changing the phone away from the account's 13800138000 makes confirm open the code check
        // with the new number instead of placing the order, so nothing is stored yet.
        form.phoneNumberTextView.setText("13900000000");
        form.confirmTextView.performClick();

        Intent verify = RecycleFlow.next(form);
        assertEquals(VerifyPhoneNumberActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13900000000", verify.getStringExtra("phone"));
        assertTrue(server.backend.store.all("recycle_orders").isEmpty());

        VerifyPhoneNumberActivity check = RecycleFlow.start(verify);
        check.findViewById(R.id.sendVerifyCodeTextView).performClick();
        // The code the server sent is read from the store under the account's xid and typed into
        // the check screen.
        BackendRule.await(() -> server.backend.store.get("verify_codes", xid) != null);
        ((EditText) check.findViewById(R.id.verifyCodeEditText))
                .setText(server.backend.store.get("verify_codes", xid).get("code").getAsString());
        check.findViewById(R.id.confirmTextView).performClick();
        BackendRule.await(check::isFinishing);
        // Passing the check's result back lets the form place the order it held back, with the
        // address joined as before.
        shadowOf(form).receiveResult(verify, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        Intent success = RecycleFlow.next(form);
        assertEquals(AHSOrderSuccessViaOfflineActivity.class.getName(), success.getComponent().getClassName());
        JsonObject stored = server.backend.store.all("recycle_orders").get(0);
        assertEquals("北京海淀区 中关村大街1号", stored.getAsJsonObject("pickUpAddress").get("address").getAsString());
    }

    @Test
    public void confirmStaysUsableWhenTheLoginItAskedForIsAbandoned() {
        RecycleAddressInfoActivity form = form(PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType());
        form.addressLayout.performClick();
        BackendRule.await(() -> form.metroSiteAdapter != null && form.metroSiteAdapter.getCount() > 0);
        // Picks row 0 of the station list as soon as the lines load, without choosing a line
        // first.
        form.regionChildList.performItemClick(null, 0, 0);
        pickDay(form);
        form.nameTextView.setText("张三");
        form.phoneNumberTextView.setText("13800138000");
        form.confirmTextView.performClick();
        Intent login = RecycleFlow.next(form);
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());
        // As in the mail-in form, a cancelled login must leave confirm enabled.
        shadowOf(form).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(form.confirmTextView.isEnabled());
    }
}
