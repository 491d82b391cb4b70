/*
 * Places rows in the backend store, either by publishing goods or by writing recommend and charity
 * rows directly. Then opens MainContentActivity on a tab through SaleFeedTest.openTab and checks
 * the texts shown and where taps lead. Started screens are read from the activity's shadow, and
 * lists that fill later are polled with BackendRule.await.
 */
package com.tencent.qqxianwu.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.publish.PublishActivity;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend and charity tabs. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void recommendTabShowsLatestGoodsTopicAndRoutesATap() {
        server.login("卖家");
        Shop.publish("旧书一本", 15, 301);
        String bike = Shop.publish("九成新自行车", 120, 101);
        MainContentActivity main = SaleFeedTest.openTab("RECOMMEND");
        LinearLayout sections = (LinearLayout) main.findViewById(R.id.rcLinearLayout);
        BackendRule.await(() -> sections.getChildCount() > 0);

        List<String> texts = Shop.texts(sections);
        // The latest-goods heading and its count text, 2 for the two published items.
        assertTrue(texts.toString(), texts.contains("最新发布"));
        assertTrue(texts.contains("2件闲置"));
        GridView goods = (GridView) sections.findViewById(R.id.detailGridView);
        assertEquals(2, goods.getAdapter().getCount());
        // The test does not fix cell order, so the bike is found by its price: if cell 0 shows
        // ￥120 it is position 0, otherwise 1.
        int position = Shop.texts(goods.getAdapter().getView(0, null, goods)).contains("￥120") ? 0 : 1;
        // No view is passed, so the listener must work from the position alone and route to detail
        // with the bike's gid.
        goods.performItemClick(null, position, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bike, next.getStringExtra("gid"));

        View cover = sections.findViewById(R.id.themeTitle);
        // The click listener sits on an ancestor of the topic title, so the walk climbs parents
        // until one has a listener.
        while (!cover.hasOnClickListeners()) {
            cover = (View) cover.getParent();
        }
        cover.performClick();
        // Advances the main looper 200 ms so work the tap posts, delayed or not, runs before the
        // current tab is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Tapping the topic must switch to the TRADE tab.
        assertEquals("TRADE", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void charityTabListsProjectsAndRoutesTheButton() {
        JsonObject person = new JsonObject();
        person.addProperty("name", "李老师");
        person.addProperty("mark", "山区小学");
        person.addProperty("avatar", "");
        JsonObject project = new JsonObject();
        project.addProperty("type", "charity");
        project.addProperty("title", "旧书捐给山区");
        project.addProperty("sub_title", "云南");
        project.addProperty("btn", "去捐赠");
        project.addProperty("link", "xb://gid/42");
        project.add("cover", new JsonArray());
        project.add("person", person);
        // One charity row with a person, an empty avatar and cover, and a link whose gid 42 the
        // button must pass on.
        server.backend.store.put("charity", "1", project);

        MainContentActivity main = SaleFeedTest.openTab("DONATE");
        GridView list = ((PullToRefreshHeaderGridView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Checks the adapter for null too, so the wait does not fail before one is set.
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View cell = list.getAdapter().getView(0, null, list);
        List<String> texts = Shop.texts(cell);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("旧书捐给山区", "李老师", "山区小学", "云南")));
        cell.findViewById(R.id.actionTextView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("gid"));
    }

    /**
     * Builds a recommend-page section row of the given type around a list.
     */
    private static JsonObject section(String type, JsonArray list) {
        JsonObject s = new JsonObject();
        s.addProperty("page", "recommend");
        s.addProperty("type", type);
        s.add("list", list);
        return s;
    }

    /**
     * An item with one named text field plus a fixed link, price 99 and an empty image.
     */
    private static JsonObject item(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        o.addProperty("link", "xb://gid/7");
        o.addProperty("price", "99");
        o.addProperty("image", "");
        return o;
    }

    @Test
    public void recommendSectionsPutTagsAboveTheRecycleAndPersonCells() {
        // Rows are stored as recycle, person, tags, yet the screen must show tags first, then
        // recycle, then person.
        JsonArray recycle = new JsonArray();
        recycle.add(item("text", "旧手机回收"));
        server.backend.store.put("sections", "1", section("recycle", recycle));
        JsonObject person = section("person", new JsonArray());
        // The person section carries its entry under person, with an empty list.
        person.add("person", item("name", "爱心书屋"));
        server.backend.store.put("sections", "2", person);
        JsonArray tags = new JsonArray();
        tags.add(item("text", "学生党"));
        server.backend.store.put("sections", "3", section("tags", tags));

        MainContentActivity main = SaleFeedTest.openTab("RECOMMEND");
        LinearLayout sections = (LinearLayout) main.findViewById(R.id.rcLinearLayout);
        BackendRule.await(() -> sections.getChildCount() == 3);
        assertEquals(Arrays.asList("学生党"), Shop.texts(sections.getChildAt(0)));
        GridView recycleGrid = (GridView) sections.getChildAt(1).findViewById(R.id.detailGridView);
        // The recycle cell shows its text and the price 99 as 回收价 ￥99.
        assertEquals(Arrays.asList("旧手机回收", "回收价 ￥99"), Shop.texts(recycleGrid.getAdapter().getView(0, null, recycleGrid)));
        assertTrue(Shop.texts(sections.getChildAt(2)).contains("爱心书屋"));
    }

    /** The next screen the activity started, past the system's permission requests. */
    static Intent nextScreen(MainContentActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Loops past intents with no component, and returns null once nothing more was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void publishIconAsksForLoginThenOpensPublish() {
        MainContentActivity main = SaleFeedTest.openTab("RECOMMEND");
        main.findViewById(R.id.publishEntranceImageView).performClick();
        Intent login = nextScreen(main);
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the tap must start the login screen and nothing else.
        assertNull(nextScreen(main));

        server.login("卖家");
        // Signing in and then replying RESULT_OK to that same login intent must make the activity
        // open the publish screen.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals(PublishActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }
}
