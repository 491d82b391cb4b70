package com.tencent.qqxianwu.browse;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.search.SearchOnlyActivity;
import com.tencent.qqxianwu.business.search.SearchResultActivity;
import com.tencent.qqxianwu.function.manager.SearchManager;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        BackendRule.await(() -> main.findViewById(R.id.categoryLayout) != null);
        main.findViewById(R.id.searchEntranceTextView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchOnlyActivity.class, next).setup().visible().get();
    }

    private static Intent submit(SearchOnlyActivity search, String keyword) {
        EditText input = (EditText) search.findViewById(R.id.search_editText);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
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
        BackendRule.await(() -> hints.getAdapter() != null && hints.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("九成新自行车"), Shop.texts(hints.getAdapter().getView(0, null, hints)));

        Intent next = submit(search, "自行车");
        assertEquals("自行车", next.getStringExtra("search_key"));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().visible().get();
        GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.filter_gridView)).getRefreshableView();
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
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
        assertEquals(Arrays.asList("相机", "!#@clear_history@#!"), new SearchManager().loadAndGetHistory());
    }
}
