/*
 * Lets the user pick a publish location and returns the picked text and region code. The choice is
 * either the cached current location or a province, city and area drilled down from
 * CityAreaLoader's tree. onCreate loads the provinces and the cached location, then initViews
 * builds three lists, each fed by a PublishTextAdapter. onItemClick walks the tree one level per
 * tap, keeping the selected models and the growing selectedText in fields between taps, and calls
 * finishWithResult as soon as the tapped node has no children. The city and area steps read the
 * model chosen by the step before, so taps must go province, then city, then area.
 */
package com.tencent.qqxianwu.business.publish.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.publish.adapter.PublishTextAdapter;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.CityAreaLoader;
import com.tencent.qqxianwu.function.manager.data.cityarea.AreaFilterModel;
import com.tencent.qqxianwu.function.manager.data.cityarea.ChinaFilterModel;
import com.tencent.qqxianwu.function.manager.data.cityarea.CityFilterModel;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;

import java.util.ArrayList;

public class PublishLocationActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView locationView;
    /**
     * Row text views currently drawn highlighted, one per list; each highlight method recolours
     * the previous one before replacing it, so these start as detached TextViews that give the
     * first reset a target.
     */
    private TextView provinceView;
    private TextView cityView;
    private TextView areaView;
    ListView provinceList;
    private ListView cityList;
    private ListView areaList;
    private LinearLayout subLocationLayout;
    private PublishTextAdapter provinceAdapter;
    private PublishTextAdapter cityAdapter;
    private PublishTextAdapter areaAdapter;
    private ArrayList<String> provinceNames;
    private ArrayList<String> cityNames;
    private ArrayList<String> areaNames;
    /**
     * Holds either the cached location text or the placeholder; onClick compares against the same
     * placeholder to decide whether it may be returned.
     */
    private String currentLocation;
    private ArrayList<ChinaFilterModel> chinaModels;
    private ChinaFilterModel selectedChinaModel;
    private CityFilterModel selectedCityModel;
    private AreaFilterModel selectedAreaModel;
    /**
     * Result text built up across taps: "P" after a province, "P - C" after a city, "P - C - A"
     * after an area.
     */
    private String selectedText;
    private String selectedCityName;
    /**
     * Code of the deepest node picked; it is set only just before finishWithResult, and
     * finishWithResult turns null into "".
     */
    private String locationCode;
    /**
     * Used only to post the delayed default highlight in initViews.
     */
    private com.a.a.a.a handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_location_choose);
        // loadRegions returns true when it has already called finish, so the rest of the setup
        // runs only when provinces were loaded.
        if (!loadRegions()) {
            handler = new com.a.a.a.a();
            loadCurrentLocation();
            initViews();
        }
    }

    private boolean loadRegions() {
        // A null province list means there is nothing to choose from, so the screen closes at
        // once.
        chinaModels = CityAreaLoader.getInstance(this).getProvinces();
        if (chinaModels == null){
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit animation for this screen: no enter animation, and a fade-out as it
        // leaves.
        overridePendingTransition(0, R.anim.xb_fade_out);
    }

    private void loadCurrentLocation() {
        XWLocation location = (XWLocation) CacheManager.getInstance(this).getObject("kLocationINFO");
        // This placeholder remains when the cache has no entry or its z text is empty.
        currentLocation = "未获取到位置信息";
        if(location != null){
            if(location.z.length() != 0){
                currentLocation = location.z;
            }
        }
    }

    private void initViews() {
        // find component views
        provinceList = (ListView) findViewById(R.id.publish_goods_location_lv_1);
        cityList = (ListView) findViewById(R.id.publish_goods_location_lv_2);
        areaList = (ListView) findViewById(R.id.publish_goods_location_lv_3);
        provinceList.setOnItemClickListener(this);
        cityList.setOnItemClickListener(this);
        areaList.setOnItemClickListener(this);
        // init adapters
        provinceAdapter = new PublishTextAdapter(this, getLayoutInflater());
        cityAdapter = new PublishTextAdapter(this, getLayoutInflater());
        areaAdapter = new PublishTextAdapter(this, getLayoutInflater());
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        areaList.setAdapter(areaAdapter);
        // init string array
        provinceNames = new ArrayList<String>();
        cityNames = new ArrayList<String>();
        areaNames = new ArrayList<String>();
        // init views for operation
        provinceView = new TextView(this);
        cityView = new TextView(this);
        areaView = new TextView(this);
        // init data
        for (ChinaFilterModel model : chinaModels) {
            provinceNames.add(model.getName());
        }

        subLocationLayout = (LinearLayout) findViewById(R.id.publish_goods_location_sub_ll);
        locationView = (TextView) findViewById(R.id.publish_goods_location_loc_tv);
        locationView.setText(currentLocation);
        locationView.setOnClickListener(this);
        provinceNames.add(0, "当前定位");
        provinceAdapter.setItems(provinceNames);
        // Row views exist only after the list has been laid out, so the default highlight is
        // posted 200 ms later and skipped if row 0 is still missing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // 默认选中"当前定位"
                View view = provinceList.getChildAt(0);
                if (view != null){
                    highlightProvince(view, 0);
                }

            }
        }, 200);
        // Starts in the row-0 state: the current-location line is visible and the city and area
        // lists are hidden.
        subLocationLayout.setVisibility(View.GONE);
        locationView.setVisibility(View.VISIBLE);

        final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_ll);
        final RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.main_rl);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.xb_fade_in);
        // The main panel stays hidden while the root fades in; once the fade ends it is shown and
        // slides up, so the two animations run one after the other.
        mainLayout.setVisibility(View.GONE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainLayout.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(PublishLocationActivity.this, R.anim.xb_slide_up);
                mainLayout.startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(animation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    private void finishWithResult() {
        // TextUtils.isEmpty also covers null, so the code extra is never null; the
        // current-location path never sets a code and so returns "".
        if (TextUtils.isEmpty(locationCode)) locationCode = "";
        Intent intent = new Intent();
        intent.putExtra("kProvinceReceiveKey", selectedText);
        intent.putExtra("ret_location_code", locationCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_goods_location_loc_tv:{
                // The placeholder text cannot be returned as a location, so tapping it does
                // nothing.
                if (!currentLocation.equals("未获取到位置信息")) {
                    selectedText = currentLocation;
                    finishWithResult();
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()){
            case R.id.publish_goods_location_lv_1: {
                highlightProvince(view, position);
                // Row 0 is the current-location entry, which switches back to the location line;
                // any other row shows the city and area lists.
                if (position == 0) {
                    subLocationLayout.setVisibility(View.GONE);
                    locationView.setVisibility(View.VISIBLE);
                } else {
                    subLocationLayout.setVisibility(View.VISIBLE);
                    locationView.setVisibility(View.GONE);
                }
                selectedText = provinceAdapter.getItem(position).toString();
                // Reset before matching so that a model from an earlier tap is not reused when no
                // name matches, as for row 0 unless a province shares its text.
                selectedChinaModel = null;
                // 得到选中的地区model
                for (ChinaFilterModel model : chinaModels) {
                    if (selectedText.equals(model.getName())){
                        selectedChinaModel = model;
                        break;
                    }
                }
                if (selectedChinaModel != null){
                    // 如果这个省份没有子元素，则成功选择，返回结果
                    if (selectedChinaModel.getChild() == null){
                        locationCode = selectedChinaModel.getCode();
                        finishWithResult();
                        break;
                    }
                    // 如果有子元素，填充到市一级列表中
                    cityNames.clear();
                    for (CityFilterModel model : selectedChinaModel.getChild()) {
                        cityNames.add(model.getName());
                    }
                    if (cityNames.size() != 0) {
                        cityAdapter.setItems(cityNames);
                        areaNames.clear();
                        areaAdapter.setItems(null);
                    }
                }
                break;
            }
            case R.id.publish_goods_location_lv_2:{
                highlightCity(view, position);
                selectedCityName = cityAdapter.getItem(position).toString();
                selectedCityModel = null;
                // Relies on selectedChinaModel from the last province tap; the city list only gets
                // entries when that model has children.
                for (CityFilterModel model : selectedChinaModel.getChild()) {
                    if (selectedCityName.equals(model.getName())){
                        selectedCityModel = model;
                        break;
                    }
                }
                if (selectedCityModel != null){
                    if (selectedCityModel.getChild() == null){
                        // With selectedText "P" and city "C", this gives "P - C" for a city
                        // without areas.
                        selectedText += " - " + selectedCityName;
                        locationCode = selectedCityModel.getCode();
                        finishWithResult();
                        break;
                    }
                    // The area list is refilled for this city; an empty child list leaves the
                    // adapter as it was.
                    areaNames.clear();
                    for (AreaFilterModel model : selectedCityModel.getChild()) {
                        areaNames.add(model.getName());
                    }
                    if (areaNames.size() != 0) areaAdapter.setItems(areaNames);
                }
                break;
            }
            case R.id.publish_goods_location_lv_3:{
                highlightArea(view, position);
                String areaText = areaAdapter.getItem(position).toString();
                if ( !TextUtils.isEmpty(areaText)){
                    selectedAreaModel = null;
                    // Relies on selectedCityModel from the last city tap, which filled this list.
                    for (AreaFilterModel model : selectedCityModel.getChild()) {
                        if (areaText.equals(model.getName())){
                            selectedAreaModel = model;
                            break;
                        }
                    }
                    if (selectedAreaModel != null){
                        locationCode = selectedAreaModel.getCode();
                        // With province "P", city "C" and area "A", selectedCityName becomes "C -
                        // A" and selectedText becomes "P - C - A".
                        selectedCityName += " - " + areaText;
                        selectedText += " - " + selectedCityName;
                        finishWithResult();
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Records the index in the adapter, restores the main colour on the previously highlighted
     * text, then takes this row's text view and colours it as selected; highlightCity and
     * highlightProvince do the same for their lists.
     */
    private void highlightArea(View view, int position) {
        areaAdapter.setSelectedIndex(position);
        areaView.setTextColor(getResources().getColor(R.color.text_main_color));
        areaView = (TextView) view.findViewById(R.id.cell_publish_item_tv);
        areaView.setTextColor(getResources().getColor(R.color.tabBar_text_selected));
    }

    private void highlightCity(View view, int position) {
        cityAdapter.setSelectedIndex(position);
        cityView.setTextColor(getResources().getColor(R.color.text_main_color));
        cityView = (TextView) view.findViewById(R.id.cell_publish_item_tv);
        cityView.setTextColor(getResources().getColor(R.color.tabBar_text_selected));
    }

    final void highlightProvince(View view, int i) {
        provinceAdapter.setSelectedIndex(i);
        provinceView.setTextColor(getResources().getColor(R.color.text_main_color));
        provinceView = (TextView) view.findViewById(R.id.cell_publish_item_tv);
        provinceView.setTextColor(getResources().getColor(R.color.tabBar_text_selected));
    }
}
