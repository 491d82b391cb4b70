/*
 * Each test signs in through BackendRule, publishes goods as one user and acts as another. It then
 * checks both the screens and the rows in the backend store. Results that show up later, such as
 * list refills and stored rows, are polled with BackendRule.await rather than read right after the
 * click.
 */
package com.tencent.qqxianwu.browse;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.detail.report.ReportManager;
import com.tencent.qqxianwu.business.profile.collect.CollectActivity;
import com.tencent.qqxianwu.business.profile.userpage.UserPageActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookmarks list, reporting a goods item and the seller's page. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Bookmarks through the detail screen's more menu, then waits until the store holds a
     * bookmarks row for this gid.
     */
    private void bookmark(String gid) {
        GoodsDetailActivity detail = GoodsDetailTest.open(gid);
        detail.findViewById(R.id.more_ib).performClick();
        // The menu is a popup window, so it is reached through the application's latest popup
        // rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fav_ll).performClick();
        BackendRule.await(() -> !server.backend.store.where("bookmarks", r -> gid.equals(r.get("gid").getAsString())).isEmpty());
    }

    @Test
    public void bookmarkedGoodsAreListedAndDeletedTogether() {
        server.login("卖家");
        String bike = Shop.publish("九成新自行车", 120, 101);
        String book = Shop.publish("旧书一本", 15, 301);
        // Switching to the buyer makes the bookmarks belong to a user other than the seller.
        server.login("买家");
        bookmark(bike);
        bookmark(book);

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().visible().get();
        GridView grid = ((PullToRefreshHeaderGridView) collect.findViewById(R.id.pullToRefreshHeaderGridView)).getRefreshableView();
        BackendRule.await(() -> grid.getAdapter().getCount() == 2);
        // The test does not fix the order of the two cells, so the texts of both are pooled before
        // checking.
        List<String> texts = Shop.texts(grid.getAdapter().getView(0, null, grid));
        texts.addAll(Shop.texts(grid.getAdapter().getView(1, null, grid)));
        assertTrue(texts.toString(), texts.contains("九成新自行车") && texts.contains("旧书一本"));

        // Tapping the first cell must open the goods detail screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The right toolbar button enters edit mode; choose all then delete must empty the grid
        // and the store and show the empty-result image.
        collect.findViewById(R.id.toolbar_right_textView).performClick();
        collect.findViewById(R.id.collect_edit_choose_all_tv).performClick();
        collect.findViewById(R.id.collect_edit_del_tv).performClick();
        BackendRule.await(() -> grid.getAdapter().getCount() == 0);
        assertTrue(server.backend.store.all("bookmarks").isEmpty());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.no_result_iv).getVisibility());
    }

    @Test
    public void reportIsSentOncePerDay() {
        server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        ReportManager.getInstance().reportGoods(gid);
        BackendRule.await(() -> server.backend.store.all("reports").size() == 1);
        assertEquals(gid, server.backend.store.all("reports").get(0).get("gid").getAsString());
        // A second report of the same goods must add no row; publishing another item afterwards
        // runs a later request through the backend before the count is read.
        ReportManager.getInstance().reportGoods(gid);
        Shop.publish("旧书一本", 15, 301);
        assertEquals(1, server.backend.store.all("reports").size());
    }

    @Test
    public void sellerPageShowsTheSellersName() {
        // login returns the user's id, which the detail screen must pass on as xid when the seller
        // area is tapped.
        String seller = server.login("卖家");
        String gid = Shop.publish("九成新自行车", 120, 101);
        server.login("买家");
        GoodsDetailActivity detail = GoodsDetailTest.open(gid);
        detail.findViewById(R.id.creator_info_rl).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(seller, next.getStringExtra("xid"));

        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, next).setup().visible().get();
        // The seller's page must show the name and a total that reads 0.
        BackendRule.await(() -> Shop.texts(page.findViewById(R.id.user_page_name_tv)).contains("卖家")
                && Shop.texts(page.findViewById(R.id.user_page_total_tv)).contains("0"));
    }
}
