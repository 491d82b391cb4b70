/*
 * Robolectric tests of the trade-in tab and the product search, run against the in-process backend
 * that BackendRule provides. The first test places a mail-in order through the order form, then
 * hosts RecycleFragment in a bare FragmentActivity and checks its recycled count, its top price
 * line and the screens its tiles start. The second puts a login-only banner in the backend store
 * and follows the tap through login and back to the banner's page. The third searches twice on
 * RecycleSearchActivity, once with matches and once with none.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 45 and 48: the trade-in tab and the product search.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleHomeTest {

    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own rule.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void tabShowsRecycledCountAndTopPriceAndOpensTiles() {
        String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        // Builds an estimate for product 101 in the named city from seven answer names and opens
        // the order form on it; confirming sends the order, and waiting for the next screen makes
        // sure it went through before the tab is read.
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 101,
                "北京", "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        form.confirmTextView.performClick();
        RecycleFlow.next(form);

        // A plain FragmentActivity is the host, so the fragment runs without any of the app's own
        // screens around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecycleFragment tab = new RecycleFragment();
        // commitNow attaches the fragment at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        android.widget.TextView count = (android.widget.TextView) tab.getView().findViewById(R.id.numberRecycleTextView);
        android.widget.TextView price = (android.widget.TextView) tab.getView().findViewById(R.id.currentDevicePriceTextView);
        // Waits until the count shows 1, the order placed above, and the price line has some text.
        BackendRule.await(() -> "1".contentEquals(count.getText()) && price.getText().length() > 0);
        // Only the end of the price line is checked, which must close with the top price of ￥1500.
        assertTrue(price.getText().toString().endsWith("最高回收价 ￥1500"));

        tab.getView().findViewById(R.id.hot2TextView).performClick();
        // The tile starts its screen synchronously, so the started intent can be read without a
        // wait; the id extra is a string, here 6.
        Intent tile = shadowOf(host).getNextStartedActivity();
        assertEquals(BrandModelChoiceActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("6", tile.getStringExtra("id"));
        tab.getView().findViewById(R.id.recycle_for_money_textView).performClick();
        assertEquals(RecycleCategoryListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerAskingForLoginOpensItsPageOnceLoggedIn() {
        // A banner for the recycle page with ensure_login set to 1, an empty image and a link to
        // open.
        JsonObject banner = new JsonObject();
        banner.addProperty("page", "recycle");
        banner.addProperty("image", "");
        banner.addProperty("link", "http://event.example/recycle.html");
        banner.addProperty("ensure_login", 1);
        server.backend.store.insert("banners", "id", banner);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecycleFragment tab = new RecycleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Polls until the fragment's view holds the banner image.
        View image = RecycleFlow.await(() -> tab.getView().findViewById(R.id.banner_imageView));
        image.performClick();
        // Logged out, the tap starts the login screen for a result and nothing else, which the
        // null check after it confirms.
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginChoiceActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        // Logs in on the backend, then hands the login screen's OK result back; on that result the
        // fragment starts the web view with the banner's link, again for a result.
        server.login("张三");
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(WebViewCommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://event.example/recycle.html", page.getStringExtra("url"));
    }

    @Test
    public void searchListsMatchingProductsOrShowsNone() {
        // The search is run by calling onEditorAction with the search IME action, as the
        // keyboard's search key would.
        RecycleSearchActivity search = Robolectric.buildActivity(RecycleSearchActivity.class).setup().get();
        search.searchEditText.setText("iphone");
        search.onEditorAction(search.searchEditText, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        BackendRule.await(() -> search.results.size() > 0);
        // The query matches two products, and the first is named iPhone 6s.
        assertEquals(2, search.results.size());
        assertEquals("iPhone 6s", search.results.get(0).getName());

        search.searchEditText.setText("诺基亚");
        search.onEditorAction(search.searchEditText, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        // With no match the empty-state image becomes visible and the result list is empty.
        BackendRule.await(() -> search.noFilterImageView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, search.results.size());
    }
}
