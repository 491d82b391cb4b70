/*
 * Tests the recycle flow's city screen and pick-up type screen. Each screen is started directly
 * with an intent holding an inquiry from RecycleFlow.estimate, a product from RecycleFlow.product
 * and, for types, a region. The tests read the activities' fields, click rows and check the next
 * started intent through RecycleFlow.next.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 51 and 52: the cities offering door or metro trade, and the pick-up types of a city.
 */
@RunWith(RobolectricTestRunner.class)
public class CityAndTypeTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void citiesWithDoorOrMetroTradeAreListedInTheirOrder() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecycleChoseCityActivity.class);
        start.putExtra("inquiry", RecycleFlow.estimate(101, "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        start.putExtra("product", RecycleFlow.product(101));
        RecycleChoseCityActivity cities = Robolectric.buildActivity(RecycleChoseCityActivity.class, start).setup().get();
        // The city list fills in from the backend, so the test waits for its adapter before
        // reading the rows.
        BackendRule.await(() -> cities.listView.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.listView.getAdapter().getCount(); i++) {
            names.add(((TextView) RecycleFlow.row(cities.listView.getAdapter(), i).findViewById(R.id.cityNameTextView)).getText().toString());
        }
        // The catch-all entry 其它城市 comes last, after the listed cities.
        assertEquals("[北京, 上海, 深圳, 武汉, 其它城市]", names.toString());

        // Position 2 is 深圳, the third row; the chosen Region and the unchanged product (id 101)
        // are passed on to the type screen.
        cities.listView.performItemClick(null, 2, 0);
        Intent type = RecycleFlow.next(cities);
        Region chosen = type.getParcelableExtra("region");
        assertEquals("深圳", chosen.getName());
        assertEquals(101, ((com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult)
                type.getParcelableExtra("product")).getId());
    }

    @Test
    public void typesTheCityLacksAreShownDisabledAndDoNothing() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecycleTypeChoiceActivity.class);
        start.putExtra("inquiry", RecycleFlow.estimate(101, "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        start.putExtra("product", RecycleFlow.product(101));
        start.putExtra("region", RecycleFlow.city("深圳"));
        RecycleTypeChoiceActivity types = Robolectric.buildActivity(RecycleTypeChoiceActivity.class, start).setup().get();
        // The tip is visible because 深圳 lacks one of the pick-up types.
        assertEquals(View.VISIBLE, types.tipsTextView.getVisibility());
        List<String> rows = new ArrayList<>();
        // Children without a typeNameTextView are skipped, so only the three named type rows are
        // collected; they sit at children 0, 2 and 4.
        for (int i = 0; i < types.typeLayout.getChildCount(); i++) {
            TextView name = (TextView) types.typeLayout.getChildAt(i).findViewById(R.id.typeNameTextView);
            if (name != null) {
                rows.add(name.getText().toString());
            }
        }
        assertEquals("[上门交易(仅部分地区), 快递交易(全国免运费), 地铁站交易 (暂不支持)]", rows.toString());

        // Child 4 is the metro row; it is disabled, so clicking it starts nothing.
        types.typeLayout.getChildAt(4).performClick();
        assertNull(shadowOf(types).getNextStartedActivity());
        types.typeLayout.getChildAt(0).performClick();
        Intent visit = RecycleFlow.next(types);
        assertEquals(RecycleAddressInfoActivity.class.getName(), visit.getComponent().getClassName());
        // The door row starts the address screen with pickUpType 2; child 2, the post row, opens
        // the via-post info screen.
        assertEquals(2, visit.getIntExtra("pickUpType", 0));
        types.typeLayout.getChildAt(2).performClick();
        assertEquals(AHSViaPostInfoActivity.class.getName(), RecycleFlow.next(types).getComponent().getClassName());
    }
}
