/*
 * Shows the cities whose pickup type allows visit or subway pickup, and passes the chosen one on
 * to the type-choice screen. onCreate binds the views, starts the city fetch, wires the toolbar
 * and reads the inquiry and product extras. RegionsLoadedCallback later filters, sorts and lists
 * the returned regions, then appends a fixed extra entry. A tap reports a stats event and opens
 * RecycleTypeChoiceActivity with the region, the forwarded extras and request code 4097. When that
 * screen ends with RESULT_OK, this activity also finishes with RESULT_OK.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.manager.data.recycle.region.RegionRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.RegionCallback;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Properties;

public class RecycleChoseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Backing list for the adapter and the source of the region passed on a tap. The callback
     * appends to it, so row i of the list view is regions.get(i).
     */
    ArrayList<Region> regions = new ArrayList<>();
    @Bind(R.id.toolbar_back_home_textView)
    TextView toolbarBackHomeTextView;

    /**
     * 询价信息
     */
    private InquiryPriceResult inquiryPriceResult;

    /**
     * 产品信息
     */
    private AHSProductSearchResult productSearchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recycle_city_info);
        // Must come before loadRegions and initToolbar, because they use listView and the toolbar
        // views that are filled in here.
        ButterKnife.bind(this);

        loadRegions();
        initToolbar();
        initExtras();

        StatsHelper.reportEvent(getApplicationContext(), "P-008-6001");

    }

    private void initExtras() {
        // Either extra may be absent. Whatever is read here is passed on as it is to the next
        // screen in onItemClick.
        inquiryPriceResult = getIntent().getParcelableExtra("inquiry");
        productSearchResult = getIntent().getParcelableExtra("product");
    }

    private void loadRegions() {
        new RecycleApi().fetchCities(new RegionsLoadedCallback(this));
        listView.setOnItemClickListener(this);

    }

    /**
     * 选择城市埋点
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Properties properties = new Properties();
        properties.put("city", regions.get(i).getName());
        StatsHelper.reportEventWithProps(this, "P-008-6002", properties);

        Intent intent = new Intent(this, RecycleTypeChoiceActivity.class);

        // The entrance flag is forwarded only when the incoming intent carries a non-empty one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
            intent.putExtra("entranceFlag", getIntent().getStringExtra("entranceFlag"));
        }

        intent.putExtra("region", regions.get(i));
        intent.putExtra("inquiry", inquiryPriceResult);
        intent.putExtra("product", productSearchResult);
        // 4097 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 4097);
    }

    private void initToolbar() {
        toolbarLeftTextView.setOnClickListener(new BackClickListener(this));

        toolbarBackHomeTextView.setOnClickListener(new BackHomeClickListener(this));

        toolbarTitleTextView.setText("选择交易城市");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or results are ignored, and this screen stays open.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    static class RegionsLoadedCallback implements RegionCallback {
        RegionsLoadedCallback(RecycleChoseCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRegionsLoaded(RegionRsp rsp) {
            // With a null response or a null data list, the list view gets no adapter and stays
            // empty.
            if(rsp != null && rsp.getData() != null) {
                Iterator<Region> iterator = rsp.getData().iterator();

                while(iterator.hasNext()) {
                    Region region = iterator.next();
                    // Pickup type is a bit set. A region is kept when either the visit bit or the
                    // subway bit is set; all other bits are ignored.
                    if((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) != 0 || (region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) != 0) {
                        this.activity.regions.add(region);
                    }
                }

                // Sorting happens before the extra entry is added, so that entry always ends up
                // last.
                RegionOrderComparator comparator = new RegionOrderComparator(this);
                Collections.sort(this.activity.regions, comparator);
                RegionCache.getInstance().setRegions(this.activity.regions);
                // 添加“其它城市”项
                Region otherRegion = new Region();
                otherRegion.setName("其它城市");
                otherRegion.setId(4115);
                this.activity.regions.add(otherRegion);
                RecycleCityAdapter adapter = new RecycleCityAdapter(this.activity, this.activity.regions);
                this.activity.listView.setAdapter(adapter);
            }

        }

        final RecycleChoseCityActivity activity;

        /**
         * Raw Comparator that casts both arguments to Region, so it may only be used to sort lists
         * of Region.
         */
        static class RegionOrderComparator implements Comparator {
            RegionOrderComparator(RegionsLoadedCallback callback) {
                this.outer = callback;
            }

            // order为0的城市排在有序城市之后，其余按order升序
            public int compareRegions(Region first, Region second) {
                // Trace: first 0, second 3 gives 3 - 0 = 3, so first goes after. First 3, second 0
                // gives -3, so first goes before. Two zeros give 0, and Collections.sort keeps
                // them in their input order. For example, orders 0, 2, 1 sort to 1, 2, 0.
                return first.getOrder() == 0 && second.getOrder() == 0?first.getOrder() - second.getOrder():(first.getOrder() == 0 || second.getOrder() == 0?second.getOrder() - first.getOrder():first.getOrder() - second.getOrder());
            }

            @Override
            public int compare(Object first, Object second) {
                return this.compareRegions((Region)first, (Region)second);
            }

            final RegionsLoadedCallback outer;
        }
    }

    /**
     * Toolbar left button. It finishes without setting a result, so the caller's RESULT_OK branch
     * does not run.
     */
    static class BackClickListener implements View.OnClickListener {
        BackClickListener(RecycleChoseCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }

        final RecycleChoseCityActivity activity;
    }

    static class BackHomeClickListener implements View.OnClickListener {
        BackHomeClickListener(RecycleChoseCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            StatsHelper.reportEvent(this.activity, "P-008-11001");
            // A caller that finishes on RESULT_OK, as this activity does, closes too.
            this.activity.setResult(RESULT_OK);
            this.activity.finish();
        }

        final RecycleChoseCityActivity activity;
    }
}
