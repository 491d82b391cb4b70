/*
 * Tests the search flow entered from the sale tab. openSearchFromSaleTab taps the search entrance
 * and builds SearchOnlyActivity from the started Intent. submit types a keyword, fires the
 * keyboard search action and returns the SearchResultActivity Intent, which the tests then build
 * and drive. The tests cover hints while typing, hot keywords and history, and the category and
 * area filter popups that narrow results before a tap opens goods detail.
 */
package com.tencent.qqxianwu.browse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.search.SearchOnlyActivity;
import com.tencent.qqxianwu.business.search.SearchResultActivity;
import com.tencent.qqxianwu.function.manager.SearchManager;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public BackendRule server = new BackendRule();

    private static SearchOnlyActivity openSearchFromSaleTab() {
        MainContentActivity main = SaleFeedTest.openTab("TRADE");
        // The test waits for the tab's category layout before it taps the search entrance.
        BackendRule.await(() -> main.findViewById(R.id.categoryLayout) != null);
        main.findViewById(R.id.searchEntranceTextView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchOnlyActivity.class, next).setup().visible().get();
    }

    private static Intent submit(SearchOnlyActivity search, String keyword) {
        EditText input = (EditText) search.findViewById(R.id.search_editText);
        input.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for pressing the keyboard's
        // search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        // Every submit, blank keywords included, must start SearchResultActivity; the history test
        // relies on this for "  ".
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void keywordSearchShowsHintsThenOnlyTheMatchingGoods() {
        server.login("卖家");
        Shop.publish("九成新自行车", 120, 101);
        Shop.publish("旧书一本", 15, 301);
        SearchOnlyActivity search = openSearchFromSaleTab();

        ((EditText) search.findViewById(R.id.search_editText)).setText("自行");
        ListView hints = (ListView) search.findViewById(R.id.search_hint_listView);
        // "自行" matches only the bike, so exactly one hint row is expected, holding the full title.
        BackendRule.await(() -> hints.getAdapter() != null && hints.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("九成新自行车"), Shop.texts(hints.getAdapter().getView(0, null, hints)));

        Intent next = submit(search, "自行车");
        assertEquals("自行车", next.getStringExtra("search_key"));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().visible().get();
        GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.filter_gridView)).getRefreshableView();
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The test waits for any result, then asserts exactly one, so "旧书一本" must not match 自行车;
        // this grid has no leading item, so position 0 is the goods.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(Shop.texts(grid.getAdapter().getView(0, null, grid)).contains("九成新自行车"));
    }

    @Test
    public void hotKeywordsShowAndOnlyNonBlankKeywordsEnterHistory() {
        JsonObject hot = new JsonObject();
        hot.addProperty("k", "相机");
        server.backend.store.put("search_hot", "1", hot);
        SearchOnlyActivity search = openSearchFromSaleTab();
        BackendRule.await(() -> search.findViewById(R.id.hot_search_viewLayout) != null
                && Shop.texts(search.findViewById(R.id.hot_search_viewLayout)).contains("相机"));

        submit(search, "  ");
        submit(search, "相机");
        // A fresh SearchManager reloads the stored history, so the check reads persisted history;
        // the blank submit is absent, leaving 相机 followed by that marker entry.
        assertEquals(Arrays.asList("相机", "!#@clear_history@#!"), new SearchManager().loadAndGetHistory());
    }

    /**
     * Clicks every row whose adapter item equals name, passing a null view. If nothing matches,
     * nothing happens, and the later await is what fails.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void categoryAndAreaFiltersNarrowTheResultsAndATapOpensTheGoods() {
        server.login("卖家");
        Shop.publish("旧自行车", 120, 101);
        String book = Shop.publish("旧书一本", 15, 301);
        String other = Shop.publish("旧书两本", 25, 301);
        // Each book gets its own location code; after choosing 广东, 深圳 and 南山区 the test expects
        // only the book with code 440303 to remain.
        server.backend.store.get("goods", book).getAsJsonObject("location").addProperty("code", "440303");
        server.backend.store.get("goods", other).getAsJsonObject("location").addProperty("code", "110105");
        SearchOnlyActivity search = openSearchFromSaleTab();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, submit(search, "旧")).setup().visible().get();
        GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.filter_gridView)).getRefreshableView();
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        ViewGroup tabs = (ViewGroup) result.findViewById(R.id.filter_tab_menu);
        // Child 1 opens the category popup and child 2 the area popup; each popup is read as the
        // latest window right after its tab tap.
        tabs.getChildAt(1).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick((ListView) menu.findViewById(R.id.left_listView), "图书音像");
        pick((ListView) menu.findViewById(R.id.right_listView), "全部");
        // The category filter leaves the two books.
        BackendRule.await(() -> grid.getAdapter().getCount() == 2);
        tabs.getChildAt(2).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick((ListView) menu.findViewById(R.id.province_listView), "广东");
        pick((ListView) menu.findViewById(R.id.city_listView), "深圳");
        pick((ListView) menu.findViewById(R.id.block_listView), "南山区");
        BackendRule.await(() -> grid.getAdapter().getCount() == 1);
        assertTrue(Shop.texts(grid.getAdapter().getView(0, null, grid)).contains("旧书一本"));

        // Position 0 is the one remaining goods, and its gid must be the gid carried to the detail
        // screen.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(book, next.getStringExtra("gid"));
    }
}
