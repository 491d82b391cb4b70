/*
 * A three-column province, city and district picker: setDataSource fills the first column and
 * installs click handlers that rebuild the columns to its right as the user drills down. Each
 * lower column gets a synthetic leading "whole" row that carries its parent's code, and each final
 * choice reaches the AreaSelectCallback as a plain BaseFilterModel from createFilterModel. The
 * model lists, name lists and adapters are fields shared by the three handlers, so a click in one
 * column reads the lists that the previous column's click left behind. selectedPath collects the
 * chosen names joined by "=", and each column cuts it back to its own level before appending.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;
import com.tencent.qqxianwu.function.manager.data.cityarea.AreaFilterModel;
import com.tencent.qqxianwu.function.manager.data.cityarea.ChinaFilterModel;
import com.tencent.qqxianwu.function.manager.data.cityarea.CityFilterModel;

import java.util.ArrayList;

public class AreaDropMenu extends RelativeLayout {

    private ListView provinceListView;
    ListView cityListView, blockListView;
    ArrayList<String> provinceNames, cityNames, blockNames;
    ArrayList<ChinaFilterModel> chinaModels;
    ArrayList<CityFilterModel> cityModels;
    ArrayList<AreaFilterModel> areaModels;
    View secondLineView;
    DropMenuTextAdapter provinceAdapter;
    DropMenuTextAdapter cityAdapter;
    DropMenuTextAdapter blockAdapter;
    AreaSelectCallback callback;
    Context context;
    //已选择的省=市=区县
    StringBuilder selectedPath;


    public AreaDropMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        selectedPath=new StringBuilder();
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.menu_area_section, this, true);
        findViewById(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费掉点击
            }
        });
                provinceListView=(ListView)findViewById(R.id.province_listView);
                cityListView=(ListView)findViewById(R.id.city_listView);
                blockListView=(ListView)findViewById(R.id.block_listView);

                secondLineView=findViewById(R.id.secondLine);
    }

    public void setCallback(AreaSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores null or empty input; otherwise it works on a copy, so the caller's list is left as
     * it was, and puts a code "0" whole-country row in front.
     */
    public void setDataSource(ArrayList<ChinaFilterModel> data){
        if(data==null||data.size()==0) return;
        chinaModels=new ArrayList<>(data);
        ChinaFilterModel filterModel=new ChinaFilterModel();
        filterModel.setCode("0");
        filterModel.setName("全国");
        chinaModels.add(0,filterModel);
        provinceNames=new ArrayList<>();
        for(ChinaFilterModel model:chinaModels){
            provinceNames.add(model.getName());
        }
        provinceAdapter=new DropMenuTextAdapter(context,provinceNames);
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The divider is shown first and hidden again only for the whole-country row
                // below.
                secondLineView.setVisibility(View.VISIBLE);
                if(chinaModels==null||chinaModels.size()<=position) return;
                // Clears the selection on the old city and block adapters before either one is
                // replaced.
                if(cityAdapter!=null)cityAdapter.setSelectedItem(null);
                if(blockAdapter!=null)blockAdapter.setSelectedItem(null);
                provinceAdapter.setSelectedPosition(position);
                // The path restarts on each province click; only a province with cities writes its
                // name back.
                selectedPath.delete(0, selectedPath.length());
                if(position==0){
                    //全国
                    secondLineView.setVisibility(View.INVISIBLE);
                    // The whole country has no cities, so the city column gets an empty adapter
                    // and the block column is reset.
                    cityNames=new ArrayList<>();
                    cityAdapter=new DropMenuTextAdapter(context, cityNames);
                    cityListView.setAdapter(cityAdapter);
                    clearBlockColumn();
                    if(callback!=null) {
                        callback.onAreaSelected(createFilterModel(chinaModels.get(position).getCode(),
                                chinaModels.get(position).getName()));
                        return;
                    }
                }else{
                    ChinaFilterModel filterModel=chinaModels.get(position);
                    // A province without cities reports itself and returns, leaving the city and
                    // block columns as they were.
                    if(filterModel.getChild()==null||filterModel.getChild().size()==0){
                        //该省下没有城市
                        if(callback!=null) callback.onAreaSelected(createFilterModel(chinaModels.get(position).getCode(),
                                chinaModels.get(position).getName()));
                        return;
                    }
                    // The leading row reuses the province's code and puts "全" before its name,
                    // e.g. code "11" with name "X" gives row 0 "全X", so picking it reports the
                    // whole province.
                    cityModels=new ArrayList<>(filterModel.getChild());
                    CityFilterModel model=new CityFilterModel();
                    model.setCode(chinaModels.get(position).getCode());
                    model.setName("全"+chinaModels.get(position).getName());
                    cityModels.add(0,model);
                    cityNames=new ArrayList<>();
                    for(CityFilterModel model1:cityModels){
                        cityNames.add(model1.getName());
                    }
                    //记录省份
                    if(provinceNames!=null&&provinceNames.size()>position){
                        selectedPath.append(provinceNames.get(position));
                    }
                }
                // Rebuilding the city adapter and clearing the block column drops any district
                // list left by the previous province.
                cityAdapter=new DropMenuTextAdapter(context, cityNames);
                cityListView.setAdapter(cityAdapter);
                clearBlockColumn();
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(cityModels==null||cityModels.size()<=position) return;
                cityAdapter.setSelectedPosition(position);
                // Row 0 is the whole-province row; it reports the province code directly and
                // empties the block column.
                if(position==0){
                    clearBlockColumn();
                    if(callback!=null) callback.onAreaSelected(createFilterModel(cityModels.get(position).getCode(),
                            cityModels.get(position).getName()));
                }else{
                    //点击的不是全部
                    if(cityModels.get(position).getChild()==null){
                        //该市下没有区县
                        if(blockAdapter!=null)blockAdapter.setSelectedItem(null);
                        // Only a null child list counts as having no districts; the city is then
                        // reported at once.
                        clearBlockColumn();
                        if(callback!=null) callback.onAreaSelected(createFilterModel(cityModels.get(position).getCode(),
                                cityModels.get(position).getName()));
                    }else{
                        // Uses the same leading-row scheme as the city column: the city's own
                        // code, with "全" before its name.
                        areaModels=new ArrayList<AreaFilterModel>(cityModels.get(position).getChild());
                        AreaFilterModel model=new AreaFilterModel();
                        model.setCode(cityModels.get(position).getCode());
                        model.setName("全"+cityModels.get(position).getName());
                        areaModels.add(0,model);
                        blockNames=new ArrayList<>();
                        for(AreaFilterModel model1:areaModels){
                            blockNames.add(model1.getName());
                        }
                        //记录城市
                        if (cityNames!=null&&cityNames.size()>position){
                            // Cuts the path back to the province before appending: with "A=B" the
                            // first "=" is at 1, so the path becomes "A" and then "A=C"; with just
                            // "A" nothing is cut.
                            int cityStart=selectedPath.indexOf("=");
                            if(cityStart>=0) selectedPath.setLength(cityStart);
                            selectedPath.append("=").append(cityNames.get(position));
                        }
                            // The block column gets its adapter only here; the callback waits
                            // until a district is clicked.
                            blockAdapter=new DropMenuTextAdapter(context, blockNames);
                            blockListView.setAdapter(blockAdapter);
                    }
                }
            }
        });

        blockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // areaModels is null after clearBlockColumn, so a click on an emptied block column
                // returns here.
                if(areaModels==null||areaModels.size()<=position) return;
                blockAdapter.setSelectedPosition(position);
                // The path is updated only when a callback is set.
                if(callback!=null){
                    BaseFilterModel filterModel=createFilterModel(areaModels.get(position).getCode(), areaModels.get(position).getName());
                    //记录区县
                    if(blockNames!=null&&blockNames.size()>position){
                        // Finds the second "=": for "A=C=D" the first is at 1, the search from 2
                        // finds 3, and setLength(3) leaves "A=C"; for "A=C" it finds none and
                        // simply appends.
                        int blockStart=selectedPath.indexOf("=", selectedPath.indexOf("=")+1);
                        if(blockStart>=0) selectedPath.setLength(blockStart);
                        selectedPath.append("=").append( blockNames.get(position));
                    }
                    callback.onAreaSelected(filterModel);
                }
            }
        });
    }
    /**
     * Builds a BaseFilterModel from a code and a name, so the callback gets the same type at every
     * level.
     */
    final BaseFilterModel createFilterModel(String code,String fullName){
        BaseFilterModel filterModel=new BaseFilterModel();
        filterModel.setCode(code);
        filterModel.setName(fullName);
        return filterModel;
    }

    /**
     * Nulling areaModels makes the block click handler return early until a city with districts
     * rebuilds the list.
     */
    private void clearBlockColumn(){
        areaModels=null;
        blockNames=new ArrayList<>();
        blockAdapter=new DropMenuTextAdapter(context, blockNames);
        blockListView.setAdapter(blockAdapter);
    }

}
