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
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Lists the cities returned by the API. Picking one opens the type choice screen with the region,
 * inquiry and product extras, and an OK result from there closes this screen too.
 */
public class RecycleChoseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Filled by the fetch callback and shared by reference with the list adapter, so list
     * positions index straight into this list.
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
        // Must run before loadRegions, which sets a listener on the bound list view.
        ButterKnife.bind(this);

        loadRegions();
        initToolbar();
        initExtras();

        StatsHelper.reportEvent(getApplicationContext(), "P-008-6001");

    }

    private void initExtras() {
        inquiryPriceResult = getIntent().getParcelableExtra("inquiry");
        productSearchResult = getIntent().getParcelableExtra("product");
    }

    private void loadRegions() {
        new RecycleApi().fetchCities(new RecycleChoseCityActivity$1(this));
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

        // The entrance flag is forwarded only when the caller sent a non-empty one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
            intent.putExtra("entranceFlag", getIntent().getStringExtra("entranceFlag"));
        }

        intent.putExtra("region", regions.get(i));
        intent.putExtra("inquiry", inquiryPriceResult);
        intent.putExtra("product", productSearchResult);
        // Request code 4097 is the one onActivityResult checks below.
        startActivityForResult(intent, 4097);
    }

    private void initToolbar() {
        toolbarLeftTextView.setOnClickListener(new RecycleChoseCityActivity$2(this));

        toolbarBackHomeTextView.setOnClickListener(new RecycleChoseCityActivity$3(this));

        toolbarTitleTextView.setText("选择交易城市");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing OK back up and finishing lets a completed flow close every screen that started
        // it this way.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
