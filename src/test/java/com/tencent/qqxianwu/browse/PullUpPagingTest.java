/*
 * Tests the bookmarks grid's paging and refresh by calling the pull-to-refresh listener directly
 * rather than simulating a drag. pullUp and pullDown reach the private fields mCurrentMode and
 * mOnRefreshListener2 of PullToRefreshBase by reflection, put the view into refreshing state, then
 * invoke the OnRefreshListener2 that CollectActivity registered. Tests seed bookmarks straight
 * into the backend store under the logged-in buyer, open CollectActivity, and wait on the grid's
 * child or adapter count.
 */
package com.tencent.qqxianwu.browse;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.collect.CollectActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pull-to-refresh: a pull-up on the bookmarks grid loads the second page and ends the refresh. */
@RunWith(RobolectricTestRunner.class)
public class PullUpPagingTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** What the library does when the user releases a pull from the end of the list. */
    private static void pullUp(PullToRefreshBase<?> view) throws Exception {
        // The mode is set before the listener runs, so code that reads the current mode during the
        // refresh sees a pull from the end.
        Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
        mode.setAccessible(true);
        mode.set(view, PullToRefreshBase.Mode.PULL_FROM_END);
        // This puts the view into refreshing state without scrolling; the assertion right after
        // pullUp depends on it.
        view.setRefreshing(false);
        // If no OnRefreshListener2 was registered, the field holds null and the call below throws
        // NullPointerException.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(view)).onPullUpToRefresh(view);
    }

    /** What the library does when the user releases a pull from the top of the list. */
    public static void pullDown(PullToRefreshBase<?> view) throws Exception {
        // Unlike pullUp, this leaves mCurrentMode as the view already has it.
        view.setRefreshing(false);
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(view)).onPullDownToRefresh(view);
    }

    @Test
    public void pullDownToAnEmptyFirstPageLeavesNoStaleCells() throws Exception {
        server.login("卖家");
        String gid = Shop.publish("旧书", 10, 301);
        String buyer = server.login("买家");
        JsonObject mark = new JsonObject();
        mark.addProperty("xid", buyer);
        mark.addProperty("gid", gid);
        // insert returns the generated "bid" key, which is kept so the row can be removed later.
        String bid = server.backend.store.insert("bookmarks", "bid", mark);

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().visible().get();
        final PullToRefreshHeaderGridView ptr = (PullToRefreshHeaderGridView) collect.findViewById(R.id.pullToRefreshHeaderGridView);
        final GridView grid = ptr.getRefreshableView();
        // One bookmark gives one grid child.
        BackendRule.await(() -> grid.getChildCount() == 1);

        // Removing the row before the pull makes the reload return an empty first page; the test
        // then checks that the old cell is gone rather than left in place.
        server.backend.store.remove("bookmarks", bid);
        pullDown(ptr);
        BackendRule.await(() -> !ptr.isRefreshing());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void pullUpLoadsSecondPageAndCompletesRefresh() throws Exception {
        server.login("卖家");
        // Twelve goods: the first page is awaited at ten, and the pull-up is expected to add the
        // last two.
        String[] gids = new String[12];
        for (int i = 0; i < gids.length; i++) {
            gids[i] = Shop.publish("旧书" + i, 10 + i, 301);
        }
        String buyer = server.login("买家");
        for (String gid : gids) {
            JsonObject mark = new JsonObject();
            mark.addProperty("xid", buyer);
            mark.addProperty("gid", gid);
            server.backend.store.insert("bookmarks", "bid", mark);
        }

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().visible().get();
        final PullToRefreshHeaderGridView ptr = (PullToRefreshHeaderGridView) collect.findViewById(R.id.pullToRefreshHeaderGridView);
        final GridView grid = ptr.getRefreshableView();
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);

        pullUp(ptr);
        // This is true at once because pullUp called setRefreshing before the listener.
        assertTrue(ptr.isRefreshing());
        BackendRule.await(() -> grid.getAdapter().getCount() == 12);
        // Reaching 12 items alone is not enough; the refresh state must also be cleared once the
        // page lands.
        BackendRule.await(() -> !ptr.isRefreshing());
        assertFalse(ptr.isRefreshing());
        assertEquals(12, grid.getAdapter().getCount());
    }
}
