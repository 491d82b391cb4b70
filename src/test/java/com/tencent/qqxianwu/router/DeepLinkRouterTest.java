/*
 * Checks that DeepLinkRouter turns link strings into started activities or broadcasts, and that
 * MainContentActivity routes a link passed in its "query" extra. Web links open the web view for a
 * result, and xb links open the screen named by their path. Home-tab links are broadcast locally
 * with the entrance flag set on the router. Links with no target or another scheme start nothing.
 * A flagged link first asks for login and opens its screen only after an OK login result, and a
 * later intent without a query must not replay the old link.
 */
package com.tencent.qqxianwu.router;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.recycle.EstimateProcessActivity;
import com.tencent.qqxianwu.business.profile.discountcoupon.DiscountCouponActivity;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links from banners, pushes and web pages open the screens they name.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void linksOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter router = new DeepLinkRouter(activity);
        ShadowActivity shadow = shadowOf(activity);

        // An http link goes to WebViewCommonActivity with the link as "url", started for a result
        // with request code 4353.
        router.route("http://event.example/a.html");
        ShadowActivity.IntentForResult web = shadow.getNextStartedActivityForResult();
        assertEquals(WebViewCommonActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals("http://event.example/a.html", web.intent.getStringExtra("url"));
        assertEquals(4353, web.requestCode);
        // Clearing also drops the web intent from the plain started list, so the next
        // getNextStartedActivity returns the order screen.
        shadow.clearNextStartedActivities();

        // The path segment after "oid" becomes the order id extra, here o9.
        router.route("xb://oid/o9");
        Intent order = shadow.getNextStartedActivity();
        assertEquals(XBTradeOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o9", order.getStringExtra("oid"));

        router.route("xb://tab/user/coupon");
        assertEquals(DiscountCouponActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A gid link with no id and an ftp link are both ignored, so nothing is left to pop.
        router.route("xb://gid");
        router.route("ftp://x");
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void tabLinkSwitchesHomeTabWithEntrance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Intent> tabs = new ArrayList<>();
        // The local receiver is registered before routing so it records the tab switch.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tabs.add(intent);
            }
        }, new IntentFilter("com.tencent.xianbei.home.tab"));
        DeepLinkRouter router = new DeepLinkRouter(activity);
        // The flag set here travels with the tab broadcast as "entranceFlag".
        router.setEntranceFlag("H5");
        router.route("xb://tab/recycle");
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so idling is what
        // runs the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, tabs.size());
        assertEquals("recycle", tabs.get(0).getStringExtra("tab"));
        assertEquals("H5", tabs.get(0).getStringExtra("entranceFlag"));
    }

    @Test
    public void linkHandedToMainScreenAsksForLoginFirstWhenFlagged() {
        // The query carries the link in "url" and the login flag as "ensureLogin=1", written as
        // URL-style parameters.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainContentActivity.class)
                .putExtra("query", "open=1&url=xb://gid/g7&ensureLogin=1");
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class, start).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // The main screen may start other for-result intents that have no component; skipping
        // those finds the login request.
        while (login.intent.getComponent() == null) {
            login = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(LoginChoiceActivity.class.getName(), login.intent.getComponent().getClassName());
        // Draining every plain start proves the goods screen was not opened before login.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(i.getStringExtra("gid"));
        }

        // Logging in before replaying OK means the user is logged in when the main screen
        // continues the link.
        server.login("用户");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g7", goods.getStringExtra("gid"));
    }

    @Test
    public void newIntentWithoutQueryDoesNotRouteTheOldLinkAgain() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainContentActivity.class)
                .putExtra("query", "open=1&url=xb://gid/g7");
        ActivityController<MainContentActivity> controller = Robolectric.buildActivity(MainContentActivity.class, start).setup();
        MainContentActivity main = controller.get();
        boolean routed = false;
        // The first launch must have opened the goods screen for g7 among whatever else it
        // started.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            routed |= "g7".equals(i.getStringExtra("gid"));
        }
        assertTrue(routed);
        // The queue was drained above, so any start from here comes from the new intent, which has
        // no query.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainContentActivity.class));
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(i.getStringExtra("gid"));
        }
    }

    @Test
    public void productLinkOpensItsEstimate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last path segment, 101, is the product id; the estimate screen starts
        // asynchronously, so the test waits for it.
        new DeepLinkRouter(activity).route("xb://tab/recycle/x/1/1/101");
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult estimate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EstimateProcessActivity.class.getName(), estimate.intent.getComponent().getClassName());
        // Started for a result with request code 4097, carrying the product as a parcelable whose
        // id must be 101.
        assertEquals(4097, estimate.requestCode);
        assertEquals(101, ((AHSProductSearchResult) estimate.intent.getParcelableExtra("product")).getId());
    }
}
