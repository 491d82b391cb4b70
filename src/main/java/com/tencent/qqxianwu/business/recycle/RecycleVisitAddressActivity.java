/*
 * Lets the user type a detailed visit address and pick a city and sub-area, then hands both back
 * to the calling screen as a result. Incoming extras "address", "area" and "city" prefill the text
 * box, the area label and the city list. Tapping the area row builds a bottom popup with two
 * lists, which happens once. Choosing a city fetches its child regions through RecycleApi into the
 * second list, and choosing a child writes "city child" into the label and closes the popup.
 * Confirm requires both the address and the area, then returns them with RESULT_OK.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.manager.data.recycle.region.RegionRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.RegionCallback;

import java.util.ArrayList;

/**
 *  功能： 上门地址
 */

public class RecycleVisitAddressActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.cityAreaValueTextView)
    TextView cityAreaValueTextView;
    @Bind(R.id.city_area_layout)
    RelativeLayout cityAreaLayout;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;

    /**
     * Built on the first tap of the area row and reused afterwards, so both adapters and their
     * selections persist between openings.
     */
    CommonPopupWindow actionSheet;
    RecycleCityAreaAdapter cityAdapter;
    RecycleCityAreaAdapter childAdapter;

    /**
     * Holds at most the single region passed in the "city" extra, and when that extra is absent
     * both lists stay empty.
     */
    ArrayList<Region> cityRegions = new ArrayList<Region>();
    /**
     * Stays null until a region fetch returns a non-null response, and each response replaces the
     * whole list that the child click handler indexes into.
     */
    ArrayList<Region> childRegions ;

    private String addressText;

    /**
     * Starts as the "area" extra and is overwritten with the chosen city's name, which becomes the
     * prefix of the label text.
     */
    String areaName;

    private Region cityRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_recycle_address);
        // Binding has to happen before initData, because initData uses the bound view fields
        // immediately.
        ButterKnife.bind(this);

        initData();
    }

    private void initData(){
        toolbarTitleTextView.setText("详细地址");
        toolbarLeftTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        cityAreaLayout.setOnClickListener(this);
        addressText = this.getIntent().getStringExtra("address");
        if(!TextUtils.isEmpty(addressText)){
            editText.setText(addressText);
            // Moves the cursor to the end of the prefilled address so that typing appends to it.
            editText.setSelection(addressText.length());
        }
        areaName = this.getIntent().getStringExtra("area");
        if(!TextUtils.isEmpty(areaName)){
            cityAreaValueTextView.setText(areaName);
        }

        cityRegion = getIntent().getParcelableExtra("city");
        if(cityRegion != null){
            cityRegions.add(cityRegion);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.toolbar_left_textView:
                this.finish();
                break;
            case R.id.city_area_layout:
                // Hides the soft keyboard first, so the bottom popup is not covered by it.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                // This guard builds the views, adapters and listeners only once, and later taps
                // skip straight to showing the existing popup.
                if (actionSheet == null) {

                    View view = getLayoutInflater().inflate(R.layout.actionsheet_recycle_region, null);

                    int screenHeight = DisplayUtil.getDisplayMetrics(this).heightPixels;
                    // Gives the region panel half the screen height, so a 1920-pixel-tall display
                    // yields a 960-pixel panel.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
                    RelativeLayout regionLayout = (RelativeLayout)view.findViewById(R.id.regionLayout);
                    regionLayout.setLayoutParams(layoutParams);

                    ListView mainListView = (ListView) view.findViewById(R.id.mainListView);
                    ListView childListView = (ListView)view.findViewById(R.id.child_listView);

                    cityAdapter = new RecycleCityAreaAdapter(this, cityRegions);
                    childAdapter = new RecycleCityAreaAdapter(this, new ArrayList<Region>());

                    mainListView.setAdapter(cityAdapter);
                    childListView.setAdapter(childAdapter);

                    mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Marks the tapped city and remembers its name, which is later used as
                            // the label prefix when a child is picked.
                            cityAdapter.setSelectedPosition(position);
                            areaName = cityRegions.get(position).getName();

                            RecycleApi recycleApi = new RecycleApi();
                            // The region id is sent as a string, and the callback swaps the child
                            // adapter's data to the returned list.
                            recycleApi.fetchRegions(String.valueOf(cityRegions.get(position).getId()), new RegionCallback() {
                                @Override
                                public void onRegionsLoaded(RegionRsp regionRsp) {
                                    if(regionRsp != null){
                                        childRegions = regionRsp.getData();
                                        childAdapter.setRegions(childRegions);
                                    }
                                }
                            });
                        }
                    });

                    // Preselects the first city and starts loading its children right away, so the
                    // second list fills without the user having to tap the city.
                    if(cityRegions.size() != 0){
                        cityAdapter.setSelectedPosition(0);
                        areaName = cityRegions.get(0).getName();

                        RecycleApi recycleApi = new RecycleApi();
                        recycleApi.fetchRegions(String.valueOf(cityRegions.get(0).getId()), new RegionCallback() {
                            @Override
                            public void onRegionsLoaded(RegionRsp regionRsp) {
                                if(regionRsp != null){
                                    childRegions = regionRsp.getData();
                                    childAdapter.setRegions(childRegions);
                                }
                            }
                        });
                    }

                    childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            childAdapter.setSelectedPosition(position);
                            // Joins the names with one space, so city "A" and child "B" show as "A
                            // B".
                            cityAreaValueTextView.setText(areaName + " " + childRegions.get(position).getName());
                            actionSheet.dismiss();
                        }
                    });

                    // The popup is created after its listeners are attached, which is possible
                    // because the child listener reads the actionSheet field only when an item is
                    // clicked.
                    actionSheet = new CommonPopupWindow(this);
                    actionSheet.setSheetView(view);
                }
                // Anchors the popup to the bottom of the window's root view each time the area row
                // is tapped.
                actionSheet.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.confirm_textView:
                // The text is trimmed, so an address made only of spaces counts as empty and is
                // rejected.
                final String addressValue = editText.getText().toString().trim();
                if(TextUtils.isEmpty(addressValue)) {
                    ToastUtil.showToast(this, "请输入详细的地址");
                    return;
                }
                // An area is required, and it can come either from the prefilled "area" extra or
                // from a pick in the popup.
                if(TextUtils.isEmpty(cityAreaValueTextView.getText().toString())) {
                    ToastUtil.showToast(this, "请选择地区");
                    return;
                }
                final Intent intent = new Intent();
                // Every space is removed before returning, so the label "A B" comes back as "AB",
                // and spaces inside the names are removed too.
                intent.putExtra("area", cityAreaValueTextView.getText().toString().replace(" ", ""));
                intent.putExtra("value", addressValue);
                // The caller receives the area under "area" and the trimmed address under "value".
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
