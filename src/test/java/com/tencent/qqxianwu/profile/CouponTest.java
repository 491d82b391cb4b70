/*
 * Checks the coupon list screen and the profile's unused-coupon text against rows placed directly
 * in the BackendRule store. addCoupon builds one recycle coupon, valid for a day, for a given xid
 * and status. Each test then opens DiscountCouponActivity and waits for its list adapter or
 * entrance text to appear, because the data arrives asynchronously. The profile count reuses
 * LoginProfileTest.showProfile on a bare FragmentActivity host.
 */
package com.tencent.qqxianwu.profile;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.discountcoupon.DiscountCouponActivity;
import com.tencent.qqxianwu.business.recycle.RecycleCategoryListActivity;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons and the unused-coupon count on the profile tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Inserts one coupon row under key "cid". Only xid, title and status vary, so tests differ by
     * owner and status alone.
     */
    private void addCoupon(String xid, String title, int status) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("xid", xid);
        coupon.addProperty("type", "recycle");
        coupon.addProperty("title", title);
        coupon.addProperty("desc", "回收时使用");
        coupon.addProperty("figure", 20);
        coupon.addProperty("status", status);
        // Expiry is in seconds: current millis divided by 1000, plus 86400, so the coupon stays
        // valid for one day from the test run.
        coupon.addProperty("expire_at", System.currentTimeMillis() / 1000 + 86400);
        server.backend.store.insert("coupons", "cid", coupon);
    }

    @Test
    public void couponsOfTheUserAreListedAndCountedOnProfile() {
        String xid = server.login("用户");
        addCoupon(xid, "回收加价券", 0);
        addCoupon(xid, "旧券", 1);
        // insert returns the new row's key, here the xid of a second, empty user, so this coupon
        // belongs to someone else and must appear in neither count.
        addCoupon(server.backend.store.insert("users", "xid", new JsonObject()), "别人的券", 0);

        DiscountCouponActivity activity = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null);
        // Two rows: both of the user's coupons, status 0 and status 1. The other user's coupon is
        // left out.
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 0, expected to be the
        // status-0 coupon.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("回收加价券", ((TextView) row.findViewById(R.id.discountTypeTextView)).getText().toString());
        assertEquals("立即使用", ((TextView) row.findViewById(R.id.discountStatusTextView)).getText().toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final TextView count = (TextView) LoginProfileTest.showProfile(host).findViewById(R.id.availableCouponTextView);
        BackendRule.await(() -> count.getText().length() > 0);
        // Only one of the user's two coupons is counted here. The status-1 coupon is listed but
        // not counted.
        assertEquals("您有1张未使用的优惠券", count.getText().toString());
    }

    @Test
    public void usableCouponWithoutLinkOpensRecycling() {
        addCoupon(server.login("用户"), "回收加价券", 0);
        DiscountCouponActivity activity = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null);
        // Clicks position 0 with no view. The coupon row has no link field, so the click is
        // expected to open the recycling category list.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecycleCategoryListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutCouponsTheCampaignEntranceOpensItsPage() {
        server.login("用户");
        JsonObject campaign = new JsonObject();
        campaign.addProperty("text", "领取新人优惠券");
        campaign.addProperty("link", "http://event.example/coupon/index.html");
        // The campaign is flagged as needing login. The user is logged in above, so the click goes
        // straight to the page.
        campaign.addProperty("ensure_login", 1);
        server.backend.store.insert("coupon_activities", "id", campaign);

        DiscountCouponActivity activity = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        final TextView entrance = (TextView) activity.findViewById(R.id.activityEntranceTextView);
        BackendRule.await(() -> "领取新人优惠券".equals(entrance.getText().toString()));
        // The empty-state layout shows because this user has no coupons.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noTicketLayout).getVisibility());

        entrance.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewCommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://event.example/coupon/index.html", page.getStringExtra("url"));
    }
}
