/*
 * Robolectric tests that drive the goods detail screen against the fake backend held by the
 * BackendRule. Each test logs a user in through the rule, publishes goods with Shop.publish, and
 * opens GoodsDetailActivity for the returned gid through open. It then taps views and checks the
 * started Intent, the shown texts or the rows left in the backend store. Because open waits for
 * loading to end, assertions run on a loaded page. The more-menu is read through share(), which
 * returns the latest popup, so each share() call has to follow the tap that opened the sheet.
 */
package com.tencent.qqxianwu.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.profile.setting.UserLogoutHelper;
import com.tencent.qqxianwu.business.publish.PublishActivity;
import com.tencent.qqxianwu.business.recycle.BrandModelChoiceActivity;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Builds the activity with the gid extra and runs setup and visible so its views lay out. It
     * then waits until detail_loading_rl is GONE; the unknown-goods test expects the retry layout
     * afterwards, so loading is expected to end on failure too.
     */
    static GoodsDetailActivity open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("gid", gid);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().visible().get();
        View loading = detail.findViewById(R.id.detail_loading_rl);
        BackendRule.await(() -> loading.getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Looks the id up inside the dialog's own views; an id that the dialog's layout lacks gives
     * null and a NullPointerException on the click.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void detailShowsStoredGoodsAndBuyBarToOthers() {
        // Publishing as one user and reading as another is what makes the buy bar visible and the
        // owner bar hidden below.
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        server.login("买家");
        GoodsDetailActivity detail = open(gid);

        List<String> texts = Shop.texts(detail.findViewById(R.id.detail_root_rl));
        // The whole list is the failure message, so a miss prints every text found; title and
        // description come as one text because Shop.publish sets desc to "desc of " + title.
        assertTrue(texts.toString(), texts.contains("九成新自行车 desc of 九成新自行车"));
        assertTrue(texts.contains("￥120"));
        assertTrue(texts.contains("卖家"));
        // This is the location.z value that Shop.publish stores.
        assertTrue(texts.contains("广东 - 深圳 - 南山"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_bottom_rl).getVisibility());
        // For a non-owner the owner bar is INVISIBLE, not GONE, and the test pins that exact
        // value.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.owner_op_rl).getVisibility());
    }

    @Test
    public void unknownGoodsShowsRetry() {
        // "404" is a gid for which the store holds no goods.
        GoodsDetailActivity detail = open("404");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_retry_rl).getVisibility());
    }

    @Test
    public void bookmarkNeedsLoginThenAddsToBookmarks() {
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        // Logging out after publishing forces the bookmark tap through the login screen.
        UserLogoutHelper.logout(RuntimeEnvironment.getApplication());
        GoodsDetailActivity detail = open(gid);
        detail.findViewById(R.id.more_ib).performClick();
        share().getContentView().findViewById(R.id.fav_ll).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());

        String buyer = server.login("买家");
        // The buyer logs in before the result is delivered, so the retried bookmark is stored
        // under the buyer; the store query then expects exactly one row matching both xid and gid.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        BackendRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.backend.store.where("bookmarks",
                r -> buyer.equals(r.get("xid").getAsString()) && gid.equals(r.get("gid").getAsString())).size());
    }

    @Test
    public void reopenedGoodsShowsBookmarkedAndATapRemovesTheBookmark() {
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        server.login("买家");
        GoodsDetailActivity first = open(gid);
        first.findViewById(R.id.more_ib).performClick();
        share().getContentView().findViewById(R.id.fav_ll).performClick();
        // The first bookmark must reach the store before the page is reopened, or the second page
        // could load with no bookmark.
        BackendRule.await(() -> server.backend.store.all("bookmarks").size() == 1);

        GoodsDetailActivity detail = open(gid);
        // the user's bookmarks arrive after the detail; the sheet shows the state of when it opens
        BackendRule.await(() -> {
            // Each retry taps more_ib again, which opens a new sheet that share() then reads as
            // the latest popup.
            detail.findViewById(R.id.more_ib).performClick();
            return Shop.texts(share().getContentView()).contains("已收藏");
        });
        share().getContentView().findViewById(R.id.fav_ll).performClick();
        // The second tap on fav_ll removes the bookmark, and an empty bookmarks table confirms it.
        BackendRule.await(() -> server.backend.store.all("bookmarks").isEmpty());
    }

    /**
     * Returns whichever popup window the application opened last, not one tied to a given
     * activity.
     */
    private static PopupWindow share() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shareCopiesTheGoodsLink() {
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        GoodsDetailActivity detail = open(gid);
        detail.findViewById(R.id.more_ib).performClick();
        share().getContentView().findViewById(R.id.copy_ll).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the suffix is checked, so the base of the shared link is free to differ.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share.html?gid=" + gid));
    }

    @Test
    public void ownerEditsDelistsRelistsAndDeletes() {
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        GoodsDetailActivity detail = open(gid);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.owner_op_rl).getVisibility());
        detail.findViewById(R.id.edit_goods_tv).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        // The edit Intent is expected to carry way 2 and the goods as a parcelable XWGoodsBasic
        // whose gid is the published one.
        assertEquals(2, edit.getIntExtra("way", 0));
        assertEquals(gid, ((XWGoodsBasic) edit.getParcelableExtra("GoodsInfo")).gid);

        detail.findViewById(R.id.delete_goods_tv).performClick();
        // Here the negative button of the confirm dialog is what delists: the test expects
        // shelfLayout shown and status 1060 afterwards, while the positive button further down
        // deletes.
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_dialog_negative);
        BackendRule.await(() -> detail.findViewById(R.id.shelfLayout).getVisibility() == View.VISIBLE);
        // goods is the store's own object, and the test reads it again at the end expecting the
        // "deleted" field without fetching it anew.
        JsonObject goods = server.backend.store.get("goods", gid);
        assertEquals(1060, goods.get("status").getAsInt());
        // Relisting goes back through PublishActivity, not a direct backend call.
        detail.findViewById(R.id.upItemTextView).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.deleteItemTextView).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_dialog_positive);
        // A confirmed delete ends the screen, so waiting on isFinishing marks the moment to check
        // the store.
        BackendRule.await(detail::isFinishing);
        assertTrue(goods.has("deleted"));
    }

    @Test
    public void emptyGidFinishesWithoutLoadingAnyGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("gid", "");
        // There is no visible() and no wait, because with an empty gid the activity is expected to
        // be finishing right after setup.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void frozenGoodsShowsItsReasonToTheOwner() {
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        JsonObject goods = server.backend.store.get("goods", gid);
        // The stored goods is edited before the page opens, so the page loads with status 1020 and
        // reason "2". The test expects a dialog containing 物品被多次举报 and the shelf layout shown.
        goods.addProperty("status", 1020);
        goods.addProperty("frozen_reason", "2");
        GoodsDetailActivity detail = open(gid);
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Shop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("物品被多次举报"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shelfLayout).getVisibility());
    }

    @Test
    public void ownerTradesInARecyclableGoods() {
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        // The recycle fields are stored as ints, yet the started Intent is expected to carry them
        // as the strings "1" and "7".
        server.backend.store.get("goods", gid).addProperty("recycle_classify", 1);
        server.backend.store.get("goods", gid).addProperty("recycle_brand", 7);
        GoodsDetailActivity detail = open(gid);
        View recycle = detail.findViewById(R.id.recycle_goods_tv);
        assertEquals(View.VISIBLE, recycle.getVisibility());
        recycle.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrandModelChoiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("7", next.getStringExtra("brand"));
        assertEquals(gid, next.getStringExtra("gid"));
    }

    @Test
    public void contactOpensChatWithTheSellerShowingTheGoods() {
        String seller = server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        server.login("买家");
        GoodsDetailActivity detail = open(gid);
        // The contact button ignores taps within a second of the device clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.detail_bottom_contact_tv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(XWChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(seller, next.getStringExtra("peerID"));

        // The chat screen is built from the exact Intent that the detail page started, so peerID
        // and any goods extras pass through unchanged.
        XWChatActivity chat = Robolectric.buildActivity(XWChatActivity.class, next).setup().get();
        BackendRule.await(() -> chat.findViewById(R.id.rl_goods_info).getVisibility() == View.VISIBLE);
        assertEquals("九成新自行车", ((TextView) chat.findViewById(R.id.tv_goods_title)).getText().toString());
    }
}
