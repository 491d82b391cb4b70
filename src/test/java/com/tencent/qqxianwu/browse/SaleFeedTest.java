/*
 * Tests the sale feed tab of MainContentActivity. Goods published through Shop appear in the
 * pull-to-refresh grid, a category tap filters the feed and paging stays inside the category, and
 * a local broadcast reloads goods and banners. A banner that requires login opens its web page
 * once login returns. In these tests the adapter count is one more than the number of goods and
 * goods cells are read from position 1. openTab is shared with SearchTest.
 */
package com.tencent.qqxianwu.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaleFeedTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * The tab is picked by tag, then the main looper is idled so the tab's content exists before
     * callers look up its views.
     */
    static MainContentActivity openTab(String tag) {
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class).setup().visible().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static GridView grid(MainContentActivity main) {
        return ((PullToRefreshHeaderGridView) main.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    @Test
    public void saleTabListsStoredGoodsAndOpensTheTappedOne() {
        server.login("卖家");
        String bike = Shop.publish("九成新自行车", 120, 101);
        Shop.publish("旧书一本", 15, 301);
        MainContentActivity main = openTab("TRADE");
        GridView grid = grid(main);
        // Two goods give a count of 3, the extra being position 0.
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        // Each getView call with a null convertView builds a fresh cell, so reading texts from it
        // does not depend on scrolling.
        View first = grid.getAdapter().getView(1, null, grid);
        View second = grid.getAdapter().getView(2, null, grid);
        List<String> texts = Shop.texts(first);
        texts.addAll(Shop.texts(second));
        assertTrue(texts.toString(), texts.contains("旧书一本 desc of 旧书一本"));
        assertTrue(texts.contains("￥15"));
        assertTrue(texts.contains("深圳"));
        // The bike's cell is chosen by its price, since the test does not fix the order of the two
        // goods.
        View bikeRow = Shop.texts(first).contains("￥120") ? first : second;
        bikeRow.findViewById(R.id.rootRl).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bike, next.getStringExtra("gid"));
    }

    @Test
    public void categoryTapShowsOnlyThatCategory() {
        server.login("卖家");
        Shop.publish("九成新自行车", 120, 101);
        Shop.publish("旧书一本", 15, 301);
        MainContentActivity main = openTab("TRADE");
        GridView grid = grid(main);
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        LinearLayout categories = (LinearLayout) main.findViewById(R.id.categoryLayout);
        assertEquals("全部", Shop.texts(categories).get(0));
        // indexOf on the texts list is used as a child index, which only holds while each category
        // child contributes exactly one text.
        View books = categories.getChildAt(Shop.texts(categories).indexOf("图书音像"));
        books.performClick();
        // 2 means the one book plus position 0.
        BackendRule.await(() -> grid.getAdapter().getCount() == 2);
        assertTrue(Shop.texts(grid.getAdapter().getView(1, null, grid)).contains("￥15"));
        assertFalse(Shop.texts(main.findViewById(R.id.categoryDetailLayout)).isEmpty());
    }

    private static boolean showsPrice(GridView grid, String price) {
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            if (Shop.texts(grid.getAdapter().getView(i, null, grid)).contains(price)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nextPageOfACategoryStaysInTheCategory() {
        server.login("卖家");
        // create_time puts the ￥120 bike newest, books 1 to 11 at 1999 down to 1989, and the
        // mountain bike oldest. The unfiltered first page of 11 therefore shows the bike, while
        // the filtered first page shows books only.
        server.backend.store.get("goods", Shop.publish("九成新自行车", 120, 101)).addProperty("create_time", 2000);
        for (int i = 1; i <= 11; i++) {
            server.backend.store.get("goods", Shop.publish("旧书" + i, i, 301)).addProperty("create_time", 2000 - i);
        }
        server.backend.store.get("goods", Shop.publish("山地自行车", 120, 101)).addProperty("create_time", 1000);
        MainContentActivity main = openTab("TRADE");
        GridView grid = grid(main);
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 11);
        assertTrue(showsPrice(grid, "￥120"));
        LinearLayout categories = (LinearLayout) main.findViewById(R.id.categoryLayout);
        categories.getChildAt(Shop.texts(categories).indexOf("图书音像")).performClick();
        BackendRule.await(() -> grid.getAdapter().getCount() == 11 && !showsPrice(grid, "￥120"));

        // Selecting the last position is how the test triggers the next page; after the load, book
        // 11 (price ￥11, the oldest book) is expected and neither bike.
        grid.setSelection(10);
        BackendRule.await(() -> grid.getAdapter().getCount() >= 12);
        assertFalse(showsPrice(grid, "￥120"));
        assertTrue(showsPrice(grid, "￥11"));
    }

    @Test
    public void placedOrderBroadcastReloadsTheFeed() {
        server.login("卖家");
        Shop.publish("九成新自行车", 120, 101);
        MainContentActivity main = openTab("TRADE");
        GridView grid = grid(main);
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        Shop.publish("旧书一本", 15, 301);
        // This action name is what the feed listens for; the broadcast must make it fetch again
        // and pick up the book published after the first load.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.tencent.xianbei.generate.order"));
        BackendRule.await(() -> grid.getAdapter().getCount() == 3);
    }

    @Test
    public void reloadShowsABannerAddedAfterTheFirstLoad() {
        MainContentActivity main = openTab("TRADE");
        GridView grid = grid(main);
        BackendRule.await(() -> grid.getAdapter() != null);
        JsonObject banner = new JsonObject();
        banner.addProperty("page", "buy");
        banner.addProperty("image", "http://img.goods-app.example/banner.jpg");
        banner.addProperty("link", "http://event.example/a.html");
        // The banner is stored only after the first load, so banner_imageView can appear only
        // through the reload.
        server.backend.store.insert("banners", "id", banner);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.tencent.xianbei.generate.order"));
        BackendRule.await(() -> main.findViewById(R.id.banner_imageView) != null);
    }

    @Test
    public void bannerThatNeedsLoginOpensItsPageAfterLogin() {
        JsonObject banner = new JsonObject();
        banner.addProperty("page", "buy");
        banner.addProperty("image", "http://img.goods-app.example/banner.jpg");
        banner.addProperty("link", "http://event.example/a.html");
        // With ensure_login set, the tap goes to the login screen first.
        banner.addProperty("ensure_login", 1);
        server.backend.store.insert("banners", "id", banner);
        MainContentActivity main = openTab("TRADE");
        BackendRule.await(() -> main.findViewById(R.id.banner_imageView) != null);
        main.findViewById(R.id.banner_imageView).performClick();
        Intent login = FeedTabsTest.nextScreen(main);
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());

        server.login("买家");
        // After the login result, the screen is expected to open the web page with the banner's
        // link as the url extra.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewCommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://event.example/a.html", web.getStringExtra("url"));
    }
}
